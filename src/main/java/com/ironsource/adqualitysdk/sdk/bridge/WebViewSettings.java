package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * How WebViewUtils finds a WebView's clients: through the platform getters where they work, else by
 * searching the WebView's fields to the given depths, past the classes the filters name.
 */
final class WebViewSettings {
    /**
     * Both platform getters stay on, so the field search is the path for when they give nothing.
     */
    private final boolean webViewClientGetterEnabled = true;
    private final boolean webChromeClientGetterEnabled = true;
    /**
     * Empty, so no class is passed over; callers get the list itself, so adding to it changes
     * these settings.
     */
    private final List<String> webViewFieldFilters = new ArrayList<>();
    private final List<String> clientFieldFilters = new ArrayList<>();
    /**
     * Levels of fields searched from the WebView, and from a client found there.
     */
    private final int webViewSearchDepth = 3;
    private final int clientSearchDepth = 2;

    boolean isWebViewClientGetterEnabled() {
        return webViewClientGetterEnabled;
    }

    boolean isWebChromeClientGetterEnabled() {
        return webChromeClientGetterEnabled;
    }

    List<String> getWebViewFieldFilters() {
        return webViewFieldFilters;
    }

    List<String> getClientFieldFilters() {
        return clientFieldFilters;
    }

    int getWebViewSearchDepth() {
        return webViewSearchDepth;
    }

    int getClientSearchDepth() {
        return clientSearchDepth;
    }
}
