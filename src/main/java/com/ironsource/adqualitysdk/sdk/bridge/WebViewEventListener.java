package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

/**
 * A listener of WebViewMonitor: a page's messages (URLs under the monitor's prefix), URL changes,
 * page starts and finishes, the URL that a page is loading, and what a page logs to its console.
 */
interface WebViewEventListener {

    void onUrlChanged(WebView webView, String url, boolean newPage);

    /**
     * prefix is the monitor's prefix that marked this message.
     */
    void onMessage(WebView webView, String prefix, String message);

    void onPageChanged(WebView webView);

    void onUrlLoading(WebView webView, String url);

    void onLog(WebView webView, String message);
}
