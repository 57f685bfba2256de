/*
 * Package-private base whose initialized wraps a ready value in InitializedValue.
 */
package app.runtime;

class LazyFactoryBase extends LazyBase {
    public LazyFactoryBase() {
    }

    public static LazyValue initialized(Object value) {
        return new InitializedValue(value);
    }
}
