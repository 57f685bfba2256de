package app.runtime;

import kotlin.ResultKt;

/**
 * Stand-in for kotlin-stdlib's ResultKt under the runtime copy's name: forwards to it.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
