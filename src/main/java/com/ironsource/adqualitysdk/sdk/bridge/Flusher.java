/*
 * Runs the queued tasks in a way that tolerates new tasks being added while it works. The pending
 * list is copied and cleared while holding the lock, and the tasks run outside the lock. Tasks
 * added during a flush wait for the next flush.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the tasks queued on the cache and clears the queue.
 */
final class Flusher implements Flushable {
    private AdCache cache;

    Flusher(AdCache adCache) {
        cache = adCache;
    }

    @Override
    public final void flush() {
        List<Runnable> toExecute;
        synchronized (this) {
            toExecute = new ArrayList<>(AdCache.getPendingTasks(cache));
            AdCache.getPendingTasks(cache).clear();
        }

        for (Runnable task : toExecute) {
            task.run();
        }
    }
}
