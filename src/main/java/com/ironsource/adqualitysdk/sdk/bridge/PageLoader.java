package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the bridge's script into a WebView: into each WebView once, or on every load when reload is set.
 */
final class PageLoader {
    private final String script;
    private final boolean reload;
    /**
     * Weak keys: a WebView no longer referenced elsewhere drops out of the map.
     */
    private final Map<WebView, Boolean> loaded = new WeakHashMap<>();

    PageLoader(String pageScript, boolean reloadEachTime) {
        script = pageScript;
        reload = reloadEachTime;
    }

    void load(WebView webView) {
        // put returns null only the first time a WebView is seen. With reload set the map is never
        // touched and every call loads.
        if (reload || loaded.put(webView, Boolean.TRUE) == null) {
            WebViewUtils.loadScript(webView, script);
        }
    }
}
