/*
 * Turns WebView navigation into WebViewMonitor events. URLs that begin with monitor.prefix are
 * consumed as messages, other navigations go to onUrlChanged with a new-page flag, and page start
 * and finish go to onPageChanged. pageLoading, pageFinished and originalUrl carry state between
 * callbacks to compute that flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

/**
 * {@link WebViewClient} that intercepts URLs starting with the monitor's
 * prefix and reports navigation events to the {@link WebViewMonitor}.
 */
final class MonitoringWebViewClient extends WebViewClient {
    private WebViewMonitor monitor;

    private boolean pageLoading = false;
    private boolean pageFinished = false;
    private String originalUrl = null;

    MonitoringWebViewClient(WebViewMonitor webViewMonitor) {
        this.monitor = webViewMonitor;
    }

    private boolean hasCustomClient() {
        ClientHolder listener = this.monitor.holder.getListener();
        // True only for a non-null client whose class is a subclass of WebViewClient; a plain
        // WebViewClient counts as no custom client.
        return (listener.getClient() == null || listener.getClient().getClass().equals(WebViewClient.class)) ? false : true;
    }

    private boolean handleMessageUrl(WebView webView, String str) {
        if (str.startsWith(this.monitor.prefix)) {
            this.originalUrl = webView.getOriginalUrl();
            // With prefix "app:" and URL "app:ready", the monitor receives the message "ready" and
            // the WebView does not load the URL.
            String substring = str.substring(this.monitor.prefix.length());
            WebViewMonitor webViewMonitor = this.monitor;
            webViewMonitor.onMessage(webView, webViewMonitor.prefix, substring);
            return true;
        }
        return false;
    }

    private boolean isNewPage(WebView webView) {
        // It is a new page when a load started after one had finished (both flags true), or when
        // the view's original URL and the recorded one are both known and differ.
        return this.pageLoading && this.pageFinished
                || webView.getOriginalUrl() != null && this.originalUrl != null && !webView.getOriginalUrl().equals(this.originalUrl);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        this.monitor.onPageChanged(webView);
        this.pageLoading = false;
        this.pageFinished = true;
        if (this.originalUrl == null) {
            this.originalUrl = webView.getOriginalUrl();
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.monitor.onPageChanged(webView);
        this.pageLoading = true;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        if (handleMessageUrl(view, str)) {
            return true;
        }
        if (this.originalUrl == null) {
            this.originalUrl = view.getOriginalUrl();
        }
        this.monitor.onUrlChanged(view, str, isNewPage(view));
        // Resetting to finished and not loading makes the next onPageStarted count as a new page.
        this.pageFinished = true;
        this.pageLoading = false;
        // Returning false lets the WebView load the URL itself; openIntentUrl decides only when
        // there is no custom client and overrideLoading is set.
        if (hasCustomClient() || !this.monitor.overrideLoading) {
            return false;
        }
        return WebViewUtils.openIntentUrl(view, str);
    }

    @Override
    @RequiresApi(api = 24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }
}
