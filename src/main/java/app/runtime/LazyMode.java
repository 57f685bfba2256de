/*
 * Three modes that LazyFactory.lazy forwards with its initializer to LazyBase.
 */
package app.runtime;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private LazyMode() {
    }
}
