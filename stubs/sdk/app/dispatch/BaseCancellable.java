package app.dispatch;

/**
 * Stand-in for the kotlinx-coroutines base type whose subclasses say whether they can be cancelled.
 */
public abstract class BaseCancellable {
    public abstract boolean isCancellable();
}
