/*
 * Runs a callback once a fixed delay has passed after a kick, with at most one wait in progress at
 * a time. Each kick submits a task to a cached thread pool. The task that wins a non-blocking
 * tryLock on the fair lock sleeps for timeInMillis and releases the lock, then invokes the
 * callback with any interruption it caught, or null.
 */
package jp.lorlevik.fluctsdk.eventlogger;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

class Debouncer {
    interface IDebounced {
        @AnyThread
        void debounced(@Nullable InterruptedException e);
    }

    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final ReentrantLock lock = new ReentrantLock(true);

    private final @NonNull IDebounced debounced;
    private final long timeInMillis;

    @AnyThread
    Debouncer(long timeInMillis, @NonNull IDebounced debounced)
    {
        this.timeInMillis = timeInMillis;
        this.debounced = debounced;
    }

    @AnyThread
    void kick() {
        threads.execute(new Runnable() {
            @Override
            public void run() {
                // Kicks arriving while another one is waiting are dropped.
                if (lock.tryLock()) {
                    InterruptedException interruptedException = null;
                    try {
                        Thread.sleep(timeInMillis);
                    } catch (InterruptedException e) {
                        interruptedException = e;
                    } finally {
                        // Unlocking before the callback lets a kick issued from inside the
                        // callback start a new wait rather than find the lock still held.
                        lock.unlock();
                    }
                    debounced.debounced(interruptedException);
                }
            }
        });
    }
}
