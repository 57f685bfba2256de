/*
 * Static entry points for creating LazyValue instances. Both lazy overloads forward to LazyBase,
 * with or without a LazyMode, and initialized wraps an existing value in an InitializedValue.
 */
package app.runtime;

import kotlin.jvm.functions.Function0;

public abstract class LazyFactory extends LazyFactoryBase {
    public LazyFactory() {
    }

    public static LazyValue lazy(LazyMode mode, Function0 initializer) {
        return LazyBase.lazy(mode, initializer);
    }

    public static LazyValue lazy(Function0 initializer) {
        return LazyBase.lazy(initializer);
    }

    public static LazyValue initialized(Object value) {
        return LazyFactoryBase.initialized(value);
    }
}
