/*
 * Stands in for a WebView's WebViewClient, feeds a second client too, and exposes the first
 * through getClient. Page start and finish, resource loads and errors reach the added client and
 * then the original. URL overrides short-circuit: the original is asked only when the added client
 * declines. Interception asks both but keeps the original's answer when it exists. SSL errors go
 * to a single client.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Set on a WebView in place of its WebViewClient: hands each callback to the SDK's client, then to
 * the client the WebView had before; a URL the SDK's client takes over goes no further.
 */
final class WebViewClientWrapper extends WebViewClient implements ClientHolder {
    private final WebViewClient original;
    private final WebViewClient added;

    WebViewClientWrapper(WebViewClient original, WebViewClient added) {
        this.original = original;
        this.added = added;
    }

    @Override
    public WebViewClient getClient() {
        // Returns the wrapped original, which may be null, not the added client.
        return original;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        added.onPageStarted(view, url, favicon);
        if (original != null) {
            original.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        added.onPageFinished(view, url);
        if (original != null) {
            original.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If added returns true, the original is never asked and the load is taken over. If both
        // decline, false lets the WebView load the URL itself.
        return added.shouldOverrideUrlLoading(view, url)
                || original != null && original.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return added.shouldOverrideUrlLoading(view, request)
                || original != null && original.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        added.onLoadResource(view, url);
        if (original != null) {
            original.onLoadResource(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = added.shouldInterceptRequest(view, request);
        // added's response is dropped whenever an original exists, even when the original returns
        // null. In that case the added client only observes requests.
        return original != null ? original.shouldInterceptRequest(view, request) : response;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        added.onReceivedError(view, request, error);
        if (original != null) {
            original.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        added.onReceivedHttpError(view, request, response);
        if (original != null) {
            original.onReceivedHttpError(view, request, response);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only one client gets the SslErrorHandler, so its proceed or cancel comes from one place.
        // The added client sees SSL errors only when there is no original.
        if (original != null) {
            original.onReceivedSslError(view, handler, error);
        } else {
            added.onReceivedSslError(view, handler, error);
        }
    }
}
