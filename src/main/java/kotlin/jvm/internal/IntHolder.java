/*
 * Mutable box around one int, printed as its plain decimal value.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int element;

    public String toString() {
        return String.valueOf(this.element);
    }
}
