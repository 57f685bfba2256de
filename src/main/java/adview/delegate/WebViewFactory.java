/*
 * Builds the single WebView used by the ad handler and applies fixed settings. File and content
 * access are off, while JavaScript, DOM storage and autoplay without a gesture are on. It has no
 * scrollbars or zoom, a transparent background, and the chrome and view clients passed in. Content
 * debugging depends on the debug flag, which comes from SdkUtils.isTestMode in the short
 * constructor.
 */
package adview.delegate;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.lorlevik.fluctsdk.internal.SdkUtils;
import jp.lorlevik.fluctsdk.shared.LogWriter;

public class WebViewFactory {
    public final Context context;
    public final WebChromeClient chromeClient;
    public final boolean debugEnabled;
    public final LogWriter logWriter;
    public final WebViewClient webViewClient;

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient webViewClient, LogWriter logWriter) {
        this(context, chromeClient, webViewClient, SdkUtils.isTestMode(), logWriter);
    }

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient webViewClient, boolean debugEnabled, LogWriter logWriter) {
        this.context = context;
        this.chromeClient = chromeClient;
        this.webViewClient = webViewClient;
        this.debugEnabled = debugEnabled;
        this.logWriter = logWriter;
    }

    /**
     * Returns a new WebView on each call, with the clients already attached, so every navigation
     * and error goes to the handler that owns them.
     */
    public WebView create() {
        WebView webView = new WebView(this.context);
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(this.chromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setScrollContainer(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 0 as an ARGB color is fully transparent, so the container shows through around the ad
        // content.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(this.webViewClient);
        // When the context is an input method service, a separate "databases_ims" directory is
        // used as the database path.
        if (this.context instanceof InputMethodService) {
            settings.setDatabasePath(this.context.getDir("databases_ims", 0).getAbsolutePath());
        }
        if (this.debugEnabled) {
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process. The else branch only logs.
            WebView.setWebContentsDebuggingEnabled(true);
            this.logWriter.debug("WebViewFactory", "WebContentsDebugging is enabled.");
        } else {
            this.logWriter.debug("WebViewFactory", "WebContentsDebugging is disabled.");
        }
        return webView;
    }
}
