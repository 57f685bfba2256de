/*
 * A LazyValue whose value is supplied up front: getValue returns the constructor argument,
 * isInitialized is always true, and toString prints "null" for a null value.
 */
package app.runtime;

import java.io.Serializable;

public final class InitializedValue implements LazyValue, Serializable {
    private final Object value;

    public InitializedValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }
}
