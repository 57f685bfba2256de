/*
 * Keeps one monitor per WebView in a static WeakHashMap and fans its events out to registered
 * listeners. The constructor wraps the view in a WebViewHolder and installs a
 * MonitoringWebViewClient and a UrlListener chrome client. Those clients call back into the
 * WebViewEventListener methods here, and MonitoringWebViewClient also reads prefix and
 * overrideLoading directly. attachClient installs a new WebViewClient and reattachClient a new
 * chrome client.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Singleton-per-WebView monitor that installs a {@link MonitoringWebViewClient}
 * and a {@link UrlListener} on a target WebView and dispatches the parsed
 * events to all registered {@link WebViewEventListener}s.
 */
public class WebViewMonitor implements WebViewEventListener {

    /**
     * Keys are held weakly, and values reach the view only through the holder's weak reference, so
     * an entry does not keep its WebView alive.
     */
    private static Map monitors = new WeakHashMap();

    WebViewHolder holder;

    String prefix;
    boolean overrideLoading;
    /**
     * A HashSet keeps one copy of a listener added twice; a null entry is allowed and skipped at
     * dispatch.
     */
    private Set listeners = new HashSet();

    private WebViewMonitor(WebView webView, String str, boolean z) {
        this.prefix = str;
        this.holder = new WebViewHolder(webView);
        this.overrideLoading = z;
        // isAttached reports the outcome of this install, not of the chrome client installed
        // below.
        this.holder.setWebViewClient(new MonitoringWebViewClient(this));
        WebViewHolder webViewHolder = this.holder;
        webViewHolder.setChromeClient(new UrlListener(this));
    }

    /**
     * prefix and the loading flag take effect only on the first call for a view; later calls
     * return the existing monitor unchanged.
     */
    public static WebViewMonitor getInstance(WebView webView, String str, boolean z) {
        WebViewMonitor webViewMonitor = (WebViewMonitor) monitors.get(webView);
        if (webViewMonitor == null) {
            webViewMonitor = new WebViewMonitor(webView, str, z);
            monitors.put(webView, webViewMonitor);
        }
        return webViewMonitor;
    }

    @Override
    public final void onUrlChanged(WebView webView, String str, boolean z) {
        // Iterating a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException; the change applies from the next event.
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            WebViewEventListener webViewEventListener = (WebViewEventListener) it.next();
            if (webViewEventListener != null) {
                webViewEventListener.onUrlChanged(webView, str, z);
            }
        }
    }

    public final void addListener(WebViewEventListener webViewEventListener) {
        this.listeners.add(webViewEventListener);
    }

    public final void attachClient() {
        // Each call builds a new MonitoringWebViewClient, so its page flags and recorded original
        // URL start empty again.
        this.holder.setWebViewClient(new MonitoringWebViewClient(this));
    }

    public final boolean isAttached() {
        return this.holder.isClientSet();
    }

    @Override
    public final void onMessage(WebView webView, String str, String str2) {
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            WebViewEventListener webViewEventListener = (WebViewEventListener) it.next();
            if (webViewEventListener != null) {
                webViewEventListener.onMessage(webView, str, str2);
            }
        }
    }

    @Override
    public final void onPageChanged(WebView webView) {
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            WebViewEventListener webViewEventListener = (WebViewEventListener) it.next();
            if (webViewEventListener != null) {
                webViewEventListener.onPageChanged(webView);
            }
        }
    }

    public final void reattachClient() {
        this.holder.setChromeClient(new UrlListener(this));
    }

    public final void removeListener(WebViewEventListener webViewEventListener) {
        this.listeners.remove(webViewEventListener);
    }

    public final ClientHolder getListener() {
        return this.holder.getListener();
    }

    public final WebView getView() {
        return this.holder.getView();
    }

    @Override
    public final void onUrlLoading(WebView webView, String str) {
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            WebViewEventListener webViewEventListener = (WebViewEventListener) it.next();
            if (webViewEventListener != null) {
                webViewEventListener.onUrlLoading(webView, str);
            }
        }
    }

    @Override
    public final void onLog(WebView webView, String str) {
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            WebViewEventListener webViewEventListener = (WebViewEventListener) it.next();
            if (webViewEventListener != null) {
                webViewEventListener.onLog(webView, str);
            }
        }
    }
}
