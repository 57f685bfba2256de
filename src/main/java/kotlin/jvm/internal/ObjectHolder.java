/*
 * Mutable box around one reference; toString prints the value, or "null" when empty.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object element;

    public String toString() {
        return String.valueOf(this.element);
    }
}
