/*
 * Fires tracking URLs as separate GET requests. Each sendTrackingEvent starts its own background
 * task, so the requests for a list can run at the same time and finish in any order. Each task
 * catches any exception from the request and passes both the response and the exception to the
 * listener on the main thread.
 */
package jp.lorlevik.fluctsdk.shared.network;

import androidx.annotation.Nullable;

import java.util.List;

import adserver.HttpClient;
import adserver.HttpMethod;
import adserver.HttpRequest;
import adserver.HttpResponse;
import app.vast.MacroReplacer;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;

/**
 * Sends an ad's tracking URLs (impressions, clicks, VAST events); made by adserver.TrackerFactory.
 * Each URL is one GET off the main thread; the finish listener hears each answer on the main thread.
 */
public class AdEventTracker {
    private static final String TAG = "AdEventTracker";

    public interface OnFinishListener {
        void onFinish(@Nullable HttpResponse response, @Nullable Exception exception);
    }

    @Nullable
    private OnFinishListener onFinishListener;

    public void setOnFinishListener(@Nullable OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void sendTrackingEvent(final String url) {
        new LorlevikAsyncTask<Void, Void, Void>(LorlevikAsyncTask.Feature.AD_SERVER_REQUEST) {
            // Fields of the task instance: written on the worker thread and read in onPostExecute
            // after the post to the main thread.
            HttpResponse response;
            Exception exception;

            @Override
            public Void doInBackground(Void... params) {
                try {
                    response = new HttpClient().execute(new HttpRequest.HttpRequestBuilder(url).setMethod(HttpMethod.GET).build());
                } catch (Exception e) {
                    // A failure is only logged and handed on to the listener; the request is not
                    // retried.
                    LorlevikInternalLog.d(TAG, "tracking failed: " + url);
                    exception = e;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // The listener is read at delivery time, so setting or clearing it after sending
                // still affects answers not yet delivered.
                if (onFinishListener != null) {
                    onFinishListener.onFinish(response, exception);
                }
            }
        }.execute();
    }

    /** Sends each URL with its VAST macros replaced. */
    public void sendTrackingEvents(List<String> urls, MacroKeyValue macroKeyValue) {
        for (String url : urls) {
            // Macros are replaced separately for each URL before it is sent; an empty list sends
            // nothing.
            sendTrackingEvent(MacroReplacer.replaceMacros(url, macroKeyValue));
        }
    }
}
