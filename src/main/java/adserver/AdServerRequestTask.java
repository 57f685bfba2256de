/*
 * Runs one prepared ad-server request off the main thread and reports the outcome to a listener. A
 * request builder creates the task with a finished HttpRequest and the child-directed flag. On the
 * worker, fetch adds the User-Agent header, adds the advertising ID and limit-ad-tracking flag for
 * non-child users, and then performs the call through HttpClient. onPostExecute hands the
 * TaskResult to notifyResult, which routes it to onSuccess or onFailure. The listener must be set
 * before the task finishes, or the result is dropped.
 */
package adserver;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.internal.AdvertisingInfoLoader;
import jp.lorlevik.fluctsdk.internal.SdkUtils;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

/**
 * 広告サーバーに対してリクエストを行う非同期タスク。
 */
public class AdServerRequestTask extends LorlevikAsyncTask<Void, Void, AdServerRequestTask.TaskResult> {

    public static final String TAG = "c";

    /**
     * Held weakly so that a queued or running task does not keep its Context alive; fetch has to
     * cope with the reference being cleared.
     */
    public final WeakReference<Context> contextRef;
    public final HttpRequest request;
    /**
     * When true, fetch never loads or sends the advertising ID.
     */
    public final boolean isChildDirected;
    public ResponseListener listener;

    public AdServerRequestTask(@NonNull Context context, @NonNull HttpRequest request, boolean isChildDirected) {
        super(LorlevikAsyncTask.Feature.AD_SERVER_REQUEST);
        this.contextRef = new WeakReference<>(context);
        this.request = request;
        this.isChildDirected = isChildDirected;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public TaskResult doInBackground(Void... params) {
        return fetch(params);
    }

    @Override
    public void onPostExecute(TaskResult result) {
        notifyResult(result);
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Every failure, including a network error or an exception from the loaders, is caught and
     * returned as a TaskResult carrying the error, so doInBackground never throws. Advertising
     * info loaded before a failure is still returned in the holder.
     */
    @WorkerThread
    public TaskResult fetch(Void... params) {
        AdvertisingInfo info = null;
        try {
            Context context = contextRef.get();
            SdkUtils.loadDefaultUserAgent(context);
            // The copy reuses the request's header map, so the User-Agent header added next also
            // lands in the map held by the field's request. New parameters are appended after the
            // existing query with '&'.
            HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder(request);
            requestBuilder.addHeader("User-Agent", SdkUtils.getUserAgent());
            // The ad ID is read only for non-child users and only while the Context is still
            // alive. lmt is sent as 1 or 0.
            if (!isChildDirected && context != null) {
                info = new AdvertisingInfoLoader().load(context);
                if (info != null) {
                    requestBuilder
                            .addParam("ifa", info.getAdvertisingId())
                            .addParam("lmt", info.isLmt() ? "1" : "0");
                }
            }

            HttpClient client = new HttpClient();
            // This local shadows the field and is the request actually sent, carrying the
            // User-Agent header and any ad ID parameters.
            HttpRequest request = requestBuilder.build();
            LorlevikInternalLog.d(TAG, "url: " + request.getUrl());
            HttpResponse response = client.execute(request);
            LorlevikInternalLog.dLarge(TAG, response.getBody());
            return new TaskResult(response, null, new AdvertisingInfoHolder(info));
        } catch (Exception e) {
            return new TaskResult(null, e, new AdvertisingInfoHolder(info));
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Only an exact 200 counts as success. A 204, a redirect code, or any 4xx or 5xx response
     * reaches onFailure together with the response. A thrown exception reaches onFailure with a
     * null response and the error.
     */
    public void notifyResult(TaskResult result) {
        if (listener == null) {
            return;
        }
        if (TaskResult.responseOf(result) != null && TaskResult.responseOf(result).getStatusCode() == 200) {
            listener.onSuccess(result.getResponse(), result.getInfo());
        } else {
            listener.onFailure(result.getResponse(), result.getError(), result.getInfo());
        }
    }

    /**
     * Immutable outcome of fetch. Exactly one of response and error is set by fetch, while info is
     * never null, even when no advertising info was loaded.
     */
    public static class TaskResult {

        @Nullable
        public final HttpResponse response;
        @Nullable
        public final Exception error;
        @NonNull
        public final AdvertisingInfoHolder info;

        public TaskResult(@Nullable HttpResponse response,
                   @Nullable Exception error,
                   @NonNull AdvertisingInfoHolder info) {
            this.response = response;
            this.error = error;
            this.info = info;
        }

        public static HttpResponse responseOf(TaskResult taskResult) {
            return taskResult.response;
        }

        @Nullable
        public Exception getError() {
            return error;
        }

        @NonNull
        public AdvertisingInfoHolder getInfo() {
            return info;
        }

        @Nullable
        public HttpResponse getResponse() {
            return response;
        }
    }

    public interface ResponseListener {

        void onSuccess(@NonNull HttpResponse response, @NonNull AdvertisingInfoHolder infoHolder);
        void onFailure(@Nullable HttpResponse response,
                       @Nullable Exception error,
                       @NonNull AdvertisingInfoHolder infoHolder);
    }

    /**
     * Wraps the possibly-null advertising info so that listeners always receive a non-null holder
     * and check its content instead.
     */
    public static class AdvertisingInfoHolder {

        @Nullable
        public final AdvertisingInfo advertisingInfo;

        public AdvertisingInfoHolder(@Nullable AdvertisingInfo advertisingInfo) {
            this.advertisingInfo = advertisingInfo;
        }

        @Nullable
        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }
    }
}
