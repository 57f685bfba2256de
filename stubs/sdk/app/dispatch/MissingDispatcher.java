package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stand-in for kotlinx-coroutines' missing-Main-dispatcher placeholder under the copy's name: any dispatch
 * fails with the reason the dispatcher could not be loaded.
 */
final class MissingDispatcher extends MainCoroutineDispatcher {
    private final Throwable cause;
    private final String errorHint;

    MissingDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        if (cause == null) {
            MainDispatcherUtils.throwMissingMainDispatcher();
        }
        throw new IllegalStateException("Module with the Main dispatcher had failed to initialize"
                + (errorHint == null ? "" : ". " + errorHint), cause);
    }
}
