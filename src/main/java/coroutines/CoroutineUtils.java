/*
 * Starts or resumes coroutines through the dispatcher-aware cancellable path so that plain Java
 * code can launch suspending work. Each entry point wraps a continuation with its interceptor and
 * resumes it with Unit to start it running. Any throwable raised while starting is first delivered
 * as a failure to the supplied completion continuation and then rethrown unchecked. The caller
 * therefore sees the error both through the continuation and on its own stack.
 */
package coroutines;

import app.runtime.Result;
import app.runtime.ResultFactory;

import app.dispatch.CancellableContinuationKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

// Helpers for starting and resuming coroutines from Java code
public abstract class CoroutineUtils {

    // Resumes the continuation with the failure, then rethrows it unchecked
    private static final void resumeWithException(Continuation continuation, Throwable exception) {
        // The throw inside the try is caught at once and rethrown through rethrow, so this method
        // never returns normally. If resumeWith itself throws, that throwable propagates in place
        // of the original one.
        try {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.of(ResultFactory.createFailure(exception)));
            throw exception;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resumes an existing continuation with Unit on its interceptor. A failure is reported to
     * resultContinuation, not to the continuation being resumed, and then rethrown.
     */
    public static final void resumeUnitIntercepted(Continuation continuation, Continuation resultContinuation) {
        try {
            Continuation result = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            CancellableContinuationKt.resumeCancellableWith$default(result, Result.of(Unit.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(resultContinuation, e);
        }
    }

    public static final void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            // Builds the coroutine from block with receiver as its receiver and completion as its
            // final continuation, without interception. It is then wrapped so that the first
            // resume goes through the dispatcher.
            Continuation result = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            CancellableContinuationKt.resumeCancellableWith(result, Result.of(Unit.INSTANCE), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineCancellable$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // Bit 4 of the mask means the caller omitted onCancellation, so it defaults to null
        // whatever value was passed.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    /**
     * The unchecked cast to T lets checked throwables escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(e) so the compiler treats the
     * branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
