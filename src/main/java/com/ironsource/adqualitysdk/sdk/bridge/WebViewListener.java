/*
 * Turns the generic ViewEventListener callbacks into WebView page callbacks, casting the first
 * object to WebView and the last to View. Each page callback is empty, so a subclass overrides
 * only what it needs. The mapping does not follow the names: onViewFound reaches onPageError, and
 * onViewEvent reaches onPageShown. onUrlChanged, onMessage, onPageChanged, onUrlLoading and onLog
 * are empty too, and none of the overrides shown here call them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewListener implements ViewEventListener, WebViewEventListener {

    public void onPageStarted(JSONObject json, WebView webView, View view) {}

    public void onPageFinished(JSONObject json, WebView webView, View view) {}

    public void onPageFinishedWithExtra(JSONObject json, WebView webView, Object other, View view) {}
    
    public void onPageError(JSONObject json, WebView webView, View view) {}

    public void onPageVisible(JSONObject json, WebView webView, View view) {}

    public void onPageVisibleWithExtra(JSONObject json, WebView webView, Object other, View view) {}

    public void onPageShownWithExtra(JSONObject json, WebView webView, Object other, View view) {}

    public void onPageShown(JSONObject json, WebView webView, View view) {}

    public void onUrlChanged(WebView webView, String url, boolean newPage) {}

    public void onMessage(WebView webView, String prefix, String message) {}

    public void onPageChanged(WebView webView) {}

    public void onUrlLoading(WebView webView, String url) {}

    public void onLog(WebView webView, String message) {}

    /**
     * onViewReady starts the page sequence by calling onPageStarted.
     */
    @Override
    public void onViewReady(JSONObject json, Object webView, Object view) {
        onPageStarted(json, (WebView) webView, (View) view);
    }

    @Override
    public void onViewEvent(JSONObject json, Object webView, Object view) {
        onPageShown(json, (WebView) webView, (View) view);
    }

    /**
     * Arguments of the wrong type throw ClassCastException before the callback runs.
     */
    @Override
    public void onViewUpdated(JSONObject json, Object webView, Object view) {
        onPageVisible(json, (WebView) webView, (View) view);
    }

    /**
     * The extra object is passed through uncast, to onPageVisibleWithExtra.
     */
    @Override
    public void onViewEventWithData(JSONObject json, Object webView, Object other, Object view) {
        onPageVisibleWithExtra(json, (WebView) webView, other, (View) view);
    }

    @Override
    public void onViewFound(JSONObject json, Object webView, Object view) {
        onPageError(json, (WebView) webView, (View) view);
    }

    /**
     * onViewChanged ends a page by calling onPageFinished.
     */
    @Override
    public void onViewChanged(JSONObject json, Object webView, Object view) {
        onPageFinished(json, (WebView) webView, (View) view);
    }

    @Override
    public void onViewUpdatedWithData(JSONObject json, Object webView, Object other, Object view) {
        onPageShownWithExtra(json, (WebView) webView, other, (View) view);
    }

    /**
     * The data variant of onViewFound reaches onPageFinishedWithExtra, not onPageError.
     */
    @Override
    public void onViewFoundWithData(JSONObject json, Object webView, Object other, Object view) {
        onPageFinishedWithExtra(json, (WebView) webView, other, (View) view);
    }
}
