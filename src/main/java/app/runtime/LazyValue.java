/*
 * Contract for a value read through getValue, plus a flag reporting initialization.
 */
package app.runtime;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
