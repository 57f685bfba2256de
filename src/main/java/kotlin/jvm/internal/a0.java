package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable, serializable int holder whose toString prints the current value.
 */
public final class a0 implements Serializable {
    public int n;

    public String toString() {
        return String.valueOf(this.n);
    }
}
