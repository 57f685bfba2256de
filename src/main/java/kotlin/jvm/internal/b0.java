package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable, serializable long holder whose toString prints the current value.
 */
public final class b0 implements Serializable {
    public long n;

    public String toString() {
        return String.valueOf(this.n);
    }
}
