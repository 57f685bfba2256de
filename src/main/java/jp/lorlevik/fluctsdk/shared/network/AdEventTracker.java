package jp.lorlevik.fluctsdk.shared.network;

import adserver.HttpClient;
import adserver.HttpRequest;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

/**
 * Sends an ad's tracking URLs (impressions, clicks, VAST events); made by adserver.TrackerFactory.
 */
public class AdEventTracker {

    /** GETs the URL off the main thread; a null URL sends nothing, a failure is only logged. */
    public void sendTrackingEvent(final String url) {
        if (url == null) {
            return;
        }
        LorlevikAsyncTask.EXECUTOR.execute(() -> {
            try {
                new HttpClient().execute(new HttpRequest.HttpRequestBuilder(url).build());
            } catch (Exception e) {
                LorlevikInternalLog.w("AdEventTracker", "tracking failed: " + url + " " + e);
            }
        });
    }
}
