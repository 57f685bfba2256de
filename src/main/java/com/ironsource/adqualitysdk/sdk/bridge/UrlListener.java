package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient that WebViewMonitor adds: tells the monitor of the URL a page is loading as it
 * progresses, and of what the page logs to its console.
 */
final class UrlListener extends WebChromeClient {
    private final WebViewMonitor monitor;

    UrlListener(WebViewMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Fires many times per load, so the monitor may get the same URL again; getUrl can return
        // null.
        monitor.onUrlLoading(view, view.getUrl());
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The monitor's own view is passed, not a WebView from the message.
        monitor.onLog(monitor.getView(), consoleMessage.message());
        // false leaves the message to the other handling, so it is not swallowed.
        return false;
    }
}
