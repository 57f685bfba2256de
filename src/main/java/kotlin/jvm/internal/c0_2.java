package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable reference holder. A null value prints as "null".
 */
public final class c0_2 implements Serializable {
    public Object n;

    public String toString() {
        return String.valueOf(this.n);
    }
}
