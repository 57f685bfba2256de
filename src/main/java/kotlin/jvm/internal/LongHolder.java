/*
 * Mutable box around one long whose string form is just the number.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class LongHolder implements Serializable {
    public long element;

    public String toString() {
        return String.valueOf(this.element);
    }
}
