package concurrent.lifecycle;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlin-reflect's cancellable simple lock under the copy's name: while onStart waits for the lock
 * it runs the cancellation check every 50 ms; an interrupt goes to the handler, whose answer is thrown.
 */
public class HandledLifecycle extends DefaultLifecycle {
    private final Runnable checkCancelled;
    private final Function1 interruptedHandler;

    public HandledLifecycle(Runnable checkCancelled, Function1 interruptedHandler) {
        super(new ReentrantLock());
        this.checkCancelled = checkCancelled;
        this.interruptedHandler = interruptedHandler;
    }

    @Override
    public void onStart() {
        try {
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run();
            }
        } catch (InterruptedException e) {
            // Unlike kotlin-reflect, which throws the handler's answer itself, this stub wraps it
            // in an IllegalStateException, so callers catching the handler's type miss it.
            throw new IllegalStateException((Throwable) interruptedHandler.invoke(e));
        }
    }
}
