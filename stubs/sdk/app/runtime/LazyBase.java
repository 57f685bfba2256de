package app.runtime;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for kotlin-stdlib's LazyKt under the runtime copy's name: the value comes from the real kotlin.Lazy,
 * LazyMode mapped to LazyThreadSafetyMode by its name (the same three constants).
 */
public class LazyBase {
    public static LazyValue lazy(LazyMode mode, Function0 initializer) {
        final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.valueOf(mode.name()), initializer);
        return new LazyValue() {
            @Override
            public Object getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }

    public static LazyValue lazy(Function0 initializer) {
        return lazy(LazyMode.SYNCHRONIZED, initializer);
    }
}
