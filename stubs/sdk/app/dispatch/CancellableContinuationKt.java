package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Stand-in for kotlinx-coroutines 1.6's resumeCancellableWith under the copy's name: resumes through the
 * continuation's dispatcher with the served kotlinx (1.10), whose form takes no onCancellation.
 */
public final class CancellableContinuationKt {
    private CancellableContinuationKt() {
    }

    /**
     * onCancellation is never invoked here, unlike in kotlinx-coroutines 1.6.
     */
    public static void resumeCancellableWith(Continuation continuation, Object result, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }

    public static void resumeCancellableWith$default(Continuation continuation, Object result, Function1 onCancellation, int mask, Object unused) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }
}
