/*
 * Exercises the coroutine runtime from Java: LockFreeQueue ordering and closing, the choice of
 * Main dispatcher from service-loaded factories, and starting and resuming coroutines. Recorder is
 * a Continuation that collects each result it is resumed with and can throw on resume, which lets
 * the last test see where a failure is delivered.
 */
package app.runtime;

import app.dispatch.LockFreeQueue;
import app.dispatch.MainDispatcherLoader;
import app.dispatch.MainDispatcherUtils;

import coroutines.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The coroutine-runtime copies: the lock-free queue, the Main dispatcher loader (two factories named in
 * META-INF/services of the test resources) and starting and resuming coroutines from Java.
 */
public class DispatchTest {

    @Test
    public void lockFreeQueueKeepsOrderAcrossNodesUntilClosed() {
        LockFreeQueue queue = new LockFreeQueue(true);
        // Twenty adds while the queue is open, each returning true, then removed in the same FIFO
        // order.
        for (int i = 0; i < 20; i++) {
            assertTrue(queue.addLast(i));
        }
        for (int i = 0; i < 20; i++) {
            assertEquals(i, queue.removeFirstOrNull());
        }
        // An empty queue answers null rather than throwing.
        assertNull(queue.removeFirstOrNull());
        queue.addLast("last");
        // After close, addLast returns false and the size stays 1, but the item queued before
        // close can still be removed.
        queue.close();
        assertFalse(queue.addLast("late"));
        assertEquals(1, queue.size());
        assertEquals("last", queue.removeFirstOrNull());
    }

    @Test
    public void mainDispatcherComesFromTheFactoryWithTheHighestPriority() {
        // High reports load priority 2 and Low 1, so High's shared DISPATCHER is chosen;
        // assertSame proves the very instance, not just its class.
        assertSame(TestDispatcherFactories.High.DISPATCHER, MainDispatcherLoader.mainDispatcher);
        assertFalse(MainDispatcherUtils.isMissingDispatcher(MainDispatcherLoader.mainDispatcher));
    }

    /**
     * resumeWith appends the raw result, a value or a Result.Failure, before throwing
     * failOnResume, so the record survives the throw.
     */
    private static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();
        RuntimeException failOnResume;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
            if (failOnResume != null) {
                throw failOnResume;
            }
        }
    }

    @Test
    public void coroutinesStartAndResumeFromJava() {
        Recorder completion = new Recorder();
        // The block returns without suspending, so completion receives "block done" before this
        // call returns.
        CoroutineUtils.startCoroutineCancellable$default((receiver, continuation) -> receiver + " done",
                "block", completion, null, 4, null);
        assertEquals(List.of("block done"), completion.results);

        Recorder resumed = new Recorder();
        Recorder onFailure = new Recorder();
        // The first continuation is resumed with Unit; the second only receives a failure, so it
        // stays empty here.
        CoroutineUtils.resumeUnitIntercepted(resumed, onFailure);
        assertEquals(List.of(Unit.INSTANCE), resumed.results);
        assertTrue(onFailure.results.isEmpty());

        // a failure while resuming goes to the result continuation and is rethrown
        Recorder broken = new Recorder();
        broken.failOnResume = new IllegalStateException("broken");
        // assertSame on both ends shows the exception is passed on unwrapped: one instance is
        // rethrown and stored in the Result.Failure.
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> CoroutineUtils.resumeUnitIntercepted(broken, onFailure));
        assertSame(broken.failOnResume, thrown);
        assertSame(thrown, ((Result.Failure) onFailure.results.get(0)).exception);
    }
}
