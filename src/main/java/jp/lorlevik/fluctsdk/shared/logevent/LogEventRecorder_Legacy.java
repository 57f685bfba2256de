/*
 * Persists log events to a database-backed data source and sends them in delayed batches. addEvent
 * stores each event, synchronously for crash events and through LogEventSaveTask otherwise, then
 * calls sendEvents. sendEvents posts a single LogEventSendRunnable to the main looper 20 seconds
 * later unless one is already pending. That runnable starts a LogEventSendTask, whose finish
 * listener clears the pending runnable and schedules another send if stored events remain.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.internal.DeviceQuirks;

import storage.LogEventStorage;

import logevent.storage.LogEventDataSource;
import logevent.storage.LogEventDatabaseHelper;
import logevent.storage.LogEventSaveTask;
import logevent.storage.LogEventSendTask;

class LogEventRecorder_Legacy extends LogEventRecorder {

    /**
     * The weak reference keeps the recorder from holding the context alive; the send task receives
     * null if the context has been collected.
     */
    private final WeakReference<Context> mWeakContext;
    private final LogEventDataSource mLogEventDataSource;
    private final Handler eventSendHandler;
    @Nullable private Runnable eventSendRunnable = null;

    public LogEventRecorder_Legacy(@NonNull Context context) {
        this(context, new LogEventDataSource(
                new LogEventStorage(
                        new LogEventDatabaseHelper(context))));
    }

    private LogEventRecorder_Legacy(@NonNull Context context, @NonNull LogEventDataSource dataSource) {
        mWeakContext = new WeakReference<>(context);
        mLogEventDataSource = dataSource;
        eventSendHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addEvent(final LogEvent event) {
        // Events are dropped entirely on Amazon devices and on the two listed Oppo models.
        if (DeviceQuirks.isAmazonDevice() || DeviceQuirks.isExcludedOppoDevice()) {
            return;
        }

        // Crash events are inserted on the calling thread before addEvent returns; other events
        // are saved by a background task.
        if (event.isCrashEvent()) {
            mLogEventDataSource.insert(event);
        } else {
            LogEventSaveTask task = new LogEventSaveTask(mLogEventDataSource);
            task.execute(event);
        }

        sendEvents();
    }

    public class LogEventSendListener implements LogEventSendTask.FinishListener {

        private LogEventSendListener() {}

        @Override
        @WorkerThread
        public void onFinished() {
            // Removes any post still queued on the handler before resetting the field, so the next
            // sendEvents call can schedule a fresh send.
            eventSendHandler.removeCallbacksAndMessages(null);
            eventSendRunnable = null;

            if (mLogEventDataSource.countEvents() > 0) {
                sendEvents();
            }
        }
    }

    public class LogEventSendRunnable implements Runnable {

        private LogEventSendRunnable() {}

        @Override
        @MainThread
        public void run() {
            debug_assertValidState();
            LogEventSendTask task = new LogEventSendTask(mLogEventDataSource, mWeakContext.get());
            task.setListener(new LogEventSendListener());
            task.execute();
        }

        private void debug_assertValidState() {
        }
    }

    @AnyThread
    private void sendEvents() {
        if (eventSendRunnable != null) {
            return;
        }
        eventSendRunnable = new LogEventSendRunnable();
        eventSendHandler.postDelayed(eventSendRunnable, 20 * 1000);
    }
}
