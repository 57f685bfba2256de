package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.List;

/**
 * ImpressionTracker's tracking of an ad's views, posted to the main thread: the views go to the ad's tracker and
 * the first one is tracked.
 */
final class TrackRunnable extends BaseTask {
    private final ImpressionTracker tracker;
    private final Object key;
    private final List views;
    private final JSONObject data;

    TrackRunnable(ImpressionTracker impressionTracker, Object viewKey, List viewList, JSONObject json) {
        tracker = impressionTracker;
        key = viewKey;
        views = viewList;
        data = json;
    }

    @Override
    void execute() {
        tracker.reportViews(key, views);
        // views must not be empty and must start with a WebView. An empty list throws
        // IndexOutOfBoundsException, another first type ClassCastException. All views are reported
        // before the first is tracked.
        tracker.onTrack(data, (WebView) views.get(0), key);
    }
}
