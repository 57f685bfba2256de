/*
 * Holds a FIFO queue that is only read and written on one single-thread executor, so the plain
 * ArrayList needs no locking. record appends an item, then fires its recorded callback on a
 * separate cached pool. takes removes a batch from the front and reports it together with a
 * finalizer that re-inserts leftovers at the front.
 */
package jp.lorlevik.fluctsdk.eventlogger;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class InMemoryRecorder<T> {
    interface IRecordedCallback<T> {
        @AnyThread
        void recorded(@NonNull T log);
    }

    interface IFinalizer<T> {
        @AnyThread
        void takeBack(@NonNull List<T> untaken);
    }

    interface ITookCallback<T> {
        @AnyThread
        void took(@NonNull List<T> taken, @NonNull boolean hasMore, @NonNull IFinalizer<T> finalizer);
    }

    private final List<T> queue = new ArrayList<T>();
    private final ExecutorService recorder = Executors.newSingleThreadExecutor();
    private final ExecutorService recordCallbacks = Executors.newCachedThreadPool();

    private final IFinalizer<T> finalizer = new IFinalizer<T>() {
        @Override
        @AnyThread
        public void takeBack(@NonNull final List<T> logs) {
            recorder.execute(new Runnable() {
                @Override
                public void run() {
                    // Inserting at index 0 keeps leftovers ahead of anything recorded since the
                    // take: with queue [d, e] and untaken [b, c], the queue becomes [b, c, d, e].
                    if (logs.size() > 0) {
                        queue.addAll(0, logs);
                    }
                }
            });
        }
    };

    @AnyThread
    InMemoryRecorder() {}

    @AnyThread
    void record(@NonNull final T log, @NonNull final IRecordedCallback<T> callback) {
        recorder.execute(new Runnable() {
            @Override
            public void run() {
                queue.add(log);
                // The notification goes to another pool so a slow callback cannot hold up the
                // queue thread.
                recordCallbacks.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.recorded(log);
                    }
                });
            }
        });
    }

    @AnyThread
    void takes(final int maxSendCount, final ITookCallback<T> tookCallback) {
        recorder.execute(new Runnable() {
            @Override
            public void run() {
                // A maxSendCount of zero takes nothing; a negative one makes subList throw
                // IndexOutOfBoundsException inside this task.
                int sendCount = Math.min(queue.size(), maxSendCount);
                // The view is copied because the clear below empties the subList range.
                List<T> result = new ArrayList<T>(queue.subList(0, sendCount));
                // Only the first sendCount items are removed. Equal items further back in the
                // queue stay queued.
                queue.subList(0, sendCount).clear();
                tookCallback.took(result, !queue.isEmpty(), finalizer);
            }
        });
    }
}
