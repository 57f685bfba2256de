/*
 * Batches logged items and hands them to a callback after a delay. schedule appends an item
 * through InMemoryRecorder, and its recorded notification kicks the Debouncer. When the delay
 * ends, onDelayed takes up to maxSendCount items and passes them to the callback. Whatever the
 * callback returns goes back to the front of the queue, and the logger kicks again while any items
 * remain.
 */
package jp.lorlevik.fluctsdk.eventlogger;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class EventLogger<T> {
    public interface ICallback<T> {
        @AnyThread
        @NonNull List<T> debounced(@NonNull List<T> recordedItems);
    }

    private final @NonNull Debouncer debouncer;
    private final @NonNull ICallback<T> callback;
    private final int maxSendCount;
    private final InMemoryRecorder<T> recorder = new InMemoryRecorder<T>();
    private final InMemoryRecorder.IRecordedCallback<T> recordedCallback = new InMemoryRecorder.IRecordedCallback<T>() {
        @Override
        @AnyThread
        public void recorded(@NonNull T log) {
            onRecorded();
        }
    };
    private final Debouncer.IDebounced delayedCallback = new Debouncer.IDebounced() {
        @Override
        @AnyThread
        public void debounced(@Nullable InterruptedException e) {
            onDelayed(e);
        }
    };

    @AnyThread
    public EventLogger(long debounceInMillis, @NonNull ICallback<T> callback, int maxSendCount) {
        this.debouncer = new Debouncer(debounceInMillis, delayedCallback);
        this.callback = callback;
        this.maxSendCount = maxSendCount;
    }

    @AnyThread
    private void onDelayed(@Nullable Exception e) {
        // The took callback runs on the recorder's single queue thread, so callback.debounced
        // holds up further records and takes until it returns.
        recorder.takes(maxSendCount, new InMemoryRecorder.ITookCallback<T>() {
            @Override
            @AnyThread
            public void took(@NonNull List<T> taken, @NonNull boolean hasNext, @NonNull InMemoryRecorder.IFinalizer<T> finalizer) {
                List<T> untaken = callback.debounced(taken);

                // Items the callback could not handle go back to the front of the queue.
                finalizer.takeBack(untaken);
                // Example: with maxSendCount 3 and five queued items, three are taken and hasNext
                // is true, so a second kick sends the other two after another delay; items the
                // callback returns are retried the same way.
                if (untaken.size() > 0 || hasNext) {
                    debouncer.kick();
                }
            }
        });
    }

    @AnyThread
    private void onRecorded() {
        debouncer.kick();
    }

    @AnyThread
    public void schedule(@NonNull T log) {
        recorder.record(log, recordedCallback);
    }
}
