/*
 * Cancellable base whose isCancellable always reports false.
 */
package app.dispatch;

public abstract class ConstantFalse extends BaseCancellable {

    @Override
    public boolean isCancellable() {
        return false;
    }
}
