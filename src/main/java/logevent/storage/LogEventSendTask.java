/*
 * Uploads stored log events in the background, one endpoint at a time. For each endpoint from
 * fetchEndpoints it reads up to ten events, posts them as a JSON array through LogEventSender, and
 * deletes them by row ID when the response counts as accepted. A rejected batch or an empty read
 * ends the run early and skips the remaining endpoints. On each exit path the listener, if set, is
 * told once.
 */
package logevent.storage;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import adserver.HttpRequest;
import adserver.HttpResponse;

/// LogEventをサーバに送信する非同期タスク。
public class LogEventSendTask extends LorlevikAsyncTask {

    /// 送信タスク完了後のリスナーインターフェース。
    public interface FinishListener {
        void onFinished();
    }

    public static final String tag = "";
    /**
     * Static and shared by every instance. The task sets it in onPreExecute, and any task that
     * reaches onPostExecute clears it, so a later task overwrites or clears the reference.
     */
    public static Object runningTask;
    public final LogEventDataSource storage;
    /**
     * Held weakly. Once the context is gone, get returns null and LogEventSender.buildRequest
     * skips loading the default user agent.
     */
    public final WeakReference contextRef;
    public FinishListener listener;

    public LogEventSendTask(LogEventDataSource storage, Context context) {
        super(Feature.LOG_EVENT_SEND);

        this.storage = storage;
        this.contextRef = new WeakReference(context);
    }

    ///リスナーを設定する。
    ///@param listener タスク完了後のリスナー
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public final HttpResponse buildRequest(String endpoint, List events) {
        HttpRequest request =
                LogEventSender.buildRequest((Context) contextRef.get(), endpoint, LogEventSender.toJsonArray(events));
        return LogEventSender.sendRequest(request);
    }

    public final void deleteSent(List events) {
        for (LogEventDataSource.StoredEvent event : (List<LogEventDataSource.StoredEvent>) events) {
            // Deletes each event by its own row ID, with one database call per event.
            this.storage.deleteOldest(event.id);
        }
    }

    public Void sendPending(Void... params) {
        for (String endpoint : (List<String>) this.storage.fetchEndpoints()) {
            // Batch of at most ten; any further events for this endpoint stay stored for a later
            // run.
            List storedEvents = this.storage.fetchByEndpoint(endpoint, 10);
            if (storedEvents.isEmpty()) {
                // このタイミングで投げるデータがないのでこのタスクは終了
                if (this.listener != null) {
                    this.listener.onFinished();
                }
                return null;
            }
            HttpResponse response = buildRequest(endpoint, storedEvents);
            // A null response or a 503 or 504 status is not accepted; the batch stays stored and
            // the run stops here.
            if (LogEventSender.isAccepted(response)) {
                LorlevikInternalLog.d(tag, LogEventSender.formatSuccess(storedEvents.size(), endpoint));
                deleteSent(storedEvents);
            } else {
                LorlevikInternalLog.d(tag, "failed to send LogEvents");
                if (this.listener != null) {
                    this.listener.onFinished();
                }
                return null;
            }
        }
        if (this.listener != null) {
            this.listener.onFinished();
        }
        return null;
    }

    public void clearRunningTask(Void result) {
        runningTask = null;
    }

    @Override
    public void onPreExecute() {
        runningTask = this;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return sendPending();
    }

    @Override
    public void onPostExecute(Object result) {
        clearRunningTask((Void) result);
    }
}
