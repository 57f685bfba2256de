package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient that WebViewMonitor adds: tells the monitor of the URL a page is loading as it
 * progresses.
 */
final class UrlListener extends WebChromeClient {
    private final WebViewMonitor monitor;

    UrlListener(WebViewMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        monitor.onUrlLoading(view, view.getUrl());
    }
}
