package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebViewClient;

/**
 * A wrapper client that keeps the WebViewClient the WebView had before.
 */
interface ClientHolder {

    /**
     * The client that was set on the WebView before the wrapper replaced it.
     */
    WebViewClient getClient();
}
