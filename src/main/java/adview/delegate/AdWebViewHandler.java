/*
 * Runs one ad in a WebView inside a FrameLayout. The HTML comes from a template with the MRAID
 * script embedded, and the handler then waits for the page to report success or failure before a
 * timeout fires. Every navigation the page makes is intercepted. `lorlevik` URLs end the loading
 * phase, `mraid` URLs are ad commands answered with JavaScript, and other valid URLs go to the
 * Callback. Viewability updates from the tracker reach the page only after it registers a listener
 * for them. A global layout listener checks that nothing outside has changed the container. The
 * state goes from INITIALIZED to STARTED in loadAd and to DESTROYED once in destroy.
 */
package adview.delegate;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.webkit.WebViewFeature;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.drasatra.HtmlTemplateBuilder;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import mraid.AdEvent;
import mraid.JsCommandBuilder;
import mraid.JsEventName;
import viewability.ViewabilityState;
import viewability.ViewabilityTracker;

public class AdWebViewHandler {

    /**
     * Parent of the ad. checkViewTree expects it to be empty before loadAd and after destroy, and
     * to hold only the WebView, at index 0, while STARTED.
     */
    public final FrameLayout container;

    public final WebView webView;
    public final Callback callback;
    public final long loadTimeoutMillis;
    /**
     * Set when the page registers a viewable-change listener, and cleared by resetListeners when
     * the load succeeds. While false, viewability updates are only logged.
     */
    public boolean viewableListened;
    public final AdRequest adParams;
    public final Handler handler;
    /**
     * Size as passed in. notifyLoaded throws unless both width and height are non-null, and it
     * sends these values, not the pixel ones, to the page.
     */
    public final Integer height;
    /**
     * Pixel size from SizeConverter, used for the centered layout params and the template.
     */
    public final int heightPx;
    public final HtmlTemplateBuilder htmlTemplateBuilder;
    public final String groupId;
    public final String unitId;
    public final FrameLayout.LayoutParams layoutParams;
    public final LogWriter logWriter;
    public final MraidScriptLoader mraidScriptLoader;
    public final JsCommandBuilder jsCommandBuilder;
    public final String extraData;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Posted in loadAd. It is removed when a known internal event arrives or on destroy. If it
     * runs first, the ad fails with CONNECTION_TIMEOUT.
     */
    public final TimeoutTask timeoutTask;
    public final Integer width;
    public final int widthPx;
    public final WebViewClient webViewClient;
    public final UriFactory uriFactory;
    /**
     * Read by checkViewTree to decide which container layout is legal.
     */
    public ViewState state;
    public final ViewabilityTracker viewabilityTracker;
    /**
     * Set when the page registers an exposure-change listener. It gates fireExposureChange the
     * same way viewableListened gates viewable changes.
     */
    public boolean exposureListened;
    /**
     * Set in the field initializer so it already exists when the constructor hands it to
     * WebViewFactory.
     */
    public final WebChromeClient chromeClient = new MyWebChromeClient();


    /**
     * 5 * 1000 = 5000 ms. Used when settings is null or its timeout is null.
     */
    public static final Long DEFAULT_TIMEOUT_MILLIS = 5 * 1000L;

    /**
     * Console output is logged and false is returned, so the WebView's default handling still
     * runs. Every alert, confirm, prompt and beforeunload dialog is confirmed at once and never
     * shown.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            AdWebViewHandler.this.logConsoleMessage(consoleMessage);
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return AdWebViewHandler.this.confirmDialog(result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return AdWebViewHandler.this.confirmDialog(result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return AdWebViewHandler.this.confirmDialog(result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return AdWebViewHandler.this.confirmDialog(result);
        }
    }

    /**
     * Fails the ad with CONNECTION_TIMEOUT. It runs on the Handler given to the constructor,
     * loadTimeoutMillis after loadAd.
     */
    public class TimeoutTask implements Runnable {
        @Override
        public void run() {
            AdWebViewHandler.failWith(AdWebViewHandler.this, LorlevikErrorCode.CONNECTION_TIMEOUT);
        }
    }

    // The ad server (the lorlevik.adserver setting) and its ad script, which the templates load.
    public static final String AD_SERVER_URL = System.getProperty("lorlevik.adserver", "https://ad-server.example");
    public static final String SCRIPT_URL = AD_SERVER_URL + "/p.js";

    // Script URLs whose load errors make the ad fail.
    public static final Set ALLOWED_HOSTS = new HashSet();

    /**
     * Owner notifications. fail and onRenderCrashed call back first and then destroy, so
     * onDestroyed comes last.
     */
    public interface Callback {
        void onDestroyed();

        void onUrlRequested(Uri uri);

        void onVideoRequested(String url);

        void onRenderProcessGone(boolean didCrash);

        void onFailedToLoad(LorlevikErrorCode errorCode);

        void onLoaded();
    }

    /**
     * Used by handleOpenUrl to turn the page's URL into a Uri. A null result is logged as an
     * invalid URL.
     */
    public interface UriFactory {
        Uri parse(String url);
    }

    /**
     * loadAd sets STARTED and destroy sets DESTROYED. destroy does nothing once DESTROYED is set.
     */
    public enum ViewState {
        INITIALIZED,
        STARTED,
        DESTROYED
    }

    static {
        // Static initializers run in textual order, so SCRIPT_URL is already set here.
        ALLOWED_HOSTS.add(SCRIPT_URL);
    }

    /**
     * Passes null for the WebView factory, viewability tracker and script loader, so the full
     * constructor builds its defaults. URIs are parsed with Uri.parse.
     */
    public AdWebViewHandler(FrameLayout container,
                     AdRequest adRequest,
                     String groupId,
                     String unitId,
                     Integer width,
                     Integer height,
                     String extraData,
                     Callback callback,
                     LogWriter logWriter,
                     HtmlTemplateBuilder htmlTemplateBuilder,
                     Handler handler,
                     LorlevikAdView.Settings settings) {
        this(
                container,
                adRequest,
                groupId,
                unitId, width, height, extraData,
                callback,
                logWriter,
                htmlTemplateBuilder,
                new SizeConverter(container.getContext()),
                new UriFactory() {
                    @Override
                    public Uri parse(String uri) {
                        return Uri.parse(uri);
                    }
                },
                null,
                null,
                null,
                handler,
                settings
        );
    }

    public AdWebViewHandler(FrameLayout container,
                     AdRequest adRequest,
                     String groupId,
                     String unitId,
                     Integer width,
                     Integer height,
                     String extraData,
                     Callback callback,
                     LogWriter logWriter,
                     HtmlTemplateBuilder htmlTemplateBuilder,
                     SizeConverter sizeConverter,
                     UriFactory uriFactory,
                     WebViewFactory webViewFactory,
                     ViewabilityTracker tracker,
                     MraidScriptLoader scriptLoader,
                     Handler handler,
                     LorlevikAdView.Settings settings) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
        this.extraData = extraData;
        this.container = container;
        this.jsCommandBuilder = new JsCommandBuilder(sizeConverter);
        this.timeoutTask = new TimeoutTask();
        this.viewableListened = false;
        this.exposureListened = false;
        this.callback = callback;
        this.adParams = adRequest;
        this.logWriter = logWriter;
        this.htmlTemplateBuilder = htmlTemplateBuilder;
        this.state = ViewState.INITIALIZED;
        this.uriFactory = uriFactory;
        // The client only holds a reference back to this handler, so it can be built before the
        // remaining fields are set.
        this.webViewClient = createWebViewClient();
        this.handler = handler;
        // Example: null settings, or a null timeout, gives 5000. A setting of 3000 gives 3000.
        this.loadTimeoutMillis = settings != null && settings.getLoadTimeoutMillis() != null ? settings.getLoadTimeoutMillis() : DEFAULT_TIMEOUT_MILLIS;
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AdWebViewHandler.this.onLayoutChanged();
            }
        };
        // From here on, each global layout pass of the container runs checkViewTree, until destroy
        // unregisters the listener.
        container.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        logWriter.verbose("LorlevikAdWebViewHandler", "Start illegal webview changes watching...");
        // Null collaborators are replaced with defaults, and injected ones are used as given.
        if (webViewFactory == null) {
            webViewFactory = new WebViewFactory(container.getContext(), this.chromeClient, this.webViewClient, logWriter);
        }
        if (scriptLoader == null) {
            this.mraidScriptLoader = new MraidScriptLoader(container.getContext());
        } else {
            this.mraidScriptLoader = scriptLoader;
        }
        // Pixel sizes are computed before the layout params that need them.
        this.widthPx = sizeConverter.widthToPx(width);
        this.heightPx = sizeConverter.heightToPx(height);
        this.layoutParams = LorlevikAdViewDelegate.createCenteredLayoutParams(this.widthPx, this.heightPx);
        // The WebView must exist before the default ViewabilityTracker, which is built on it.
        this.webView = webViewFactory.create();
        if (tracker == null) {
            this.viewabilityTracker = new ViewabilityTracker(this.webView);
        } else {
            this.viewabilityTracker = tracker;
        }
        // viewabilityListener is a field initializer, so it is already non-null when the
        // constructor body runs.
        this.viewabilityTracker.setListener(this.viewabilityListener);
    }

    /**
     * Static entry used by TimeoutTask. It behaves the same as fail.
     */
    public static void failWith(AdWebViewHandler adWebViewHandler, LorlevikErrorCode errorCode) {
        adWebViewHandler.fail(errorCode);
    }

    /**
     * Needs an empty container in the INITIALIZED state; otherwise checkViewTree destroys the
     * handler and throws. The check runs before the state changes, because STARTED expects the
     * WebView to be attached already. STARTED is set before addView, so the layout pass that
     * follows accepts the single child.
     */
    public void loadAd() {
        checkViewTree();
        this.state = ViewState.STARTED;
        // The MRAID script loaded with the "{}" config is embedded into the template HTML.
        String html = this.htmlTemplateBuilder.buildHtml(this.groupId, this.unitId, this.adParams, this.mraidScriptLoader.loadDefault(), this.widthPx, this.width, this.height, this.extraData, this.logWriter);
        // The base URL gives the inline HTML the ad server's origin, so relative script paths resolve
        // against the ad server.
        this.webView.loadDataWithBaseURL(AD_SERVER_URL, html, "text/html", "utf-8", null);
        // Index 0 matches the position checkViewTree requires while STARTED.
        this.container.addView(this.webView, 0, this.layoutParams);
        // The timeout starts only after the load is queued, and it is cancelled by the page's
        // first known lorlevik event.
        this.handler.postDelayed(this.timeoutTask, this.loadTimeoutMillis);
        this.viewabilityTracker.start();
    }

    /**
     * Example: while STARTED, a second view added to the container makes the count 2. The check
     * then fails, the handler is destroyed and IllegalStateException is thrown. In INITIALIZED or
     * DESTROYED, any child is a failure.
     */
    public void checkViewTree() {
        boolean isExpected = false;
        switch (this.state) {
            case STARTED:
                if (this.container.getChildCount() == 1 && this.container.indexOfChild(this.webView) == 0) {
                    isExpected = true;
                    break;
                }
                break;
            case INITIALIZED:
            case DESTROYED:
                if (this.container.getChildCount() == 0 && this.container.indexOfChild(this.webView) == -1) {
                    isExpected = true;
                    break;
                }
                break;
            default:
                throw new IllegalStateException("Anomaly state detected!");
        }
        // destroy runs before the throw, so the WebView and the listeners are released even if the
        // caller doesn't catch the exception.
        if (!isExpected) {
            destroy();
            throw new IllegalStateException("ViewTree has modified from outside.");
        }
    }

    public final ViewabilityTracker.ViewabilityListener viewabilityListener = new ViewabilityTracker.ViewabilityListener() {
        @Override
        public void onChanged(float ratio, boolean isHidden, boolean isInWindow, boolean isObstructed) {
            AdWebViewHandler.this.onViewabilityChanged(ratio, isHidden, isInWindow, isObstructed);
        }
    };

    /**
     * The ad counts as viewable only when it is not hidden, is in the window, is not obstructed,
     * and ratio >= 0.5. The two reports are independent, and each is sent only if the page asked
     * for it.
     */
    public void onViewabilityChanged(float ratio, boolean isHidden, boolean isInWindow, boolean isObstructed) {
        int exposureRatio = 0;

        boolean isViewable =
                (!isHidden &&
                        isInWindow &&
                        !isObstructed &&
                        ratio >= 0.5f);

        if (this.viewableListened) {
            this.logWriter.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "isViewable: %b", Boolean.valueOf(isViewable)));
            evaluateScript(this.jsCommandBuilder.fireViewableChange(isViewable));
        } else {
            this.logWriter.verbose("LorlevikAdWebViewHandler", "isViewable has not listened yet.");
        }
        if (this.exposureListened) {
            if (!isHidden && isInWindow && !isObstructed) {
                // Exposure is a clamped percentage. Ratio 0.456 gives 45.6, rounded to 46. Ratio
                // 1.2 gives 120, capped at 100. A negative ratio gives 0. Hidden, off-window or
                // obstructed views stay at 0.
                exposureRatio = Math.min(Math.round(Math.max(100.0f * ratio, 0.0f)), 100);
            }
            this.logWriter.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "viewability: %d", Integer.valueOf(exposureRatio)));
            evaluateScript(this.jsCommandBuilder.fireExposureChange(exposureRatio));
            // Returns early so the "not listened" log below is only written when exposure is not
            // being tracked.
            return;
        }
        this.logWriter.verbose("LorlevikAdWebViewHandler", "viewability has not listened yet.");
    }

    public final void onInternalFailure(Uri uri) {
        fail(ResponseCode.toErrorCode(ResponseCode.fromWireName(uri.getQueryParameter("code"))));
    }

    /**
     * The console message level is mapped to a LogWriter level, so page errors and warnings keep
     * their severity in the log.
     */
    public void logConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            LogWriter.LogLevel logLevel = LogWriter.LogLevel.convertFromConsoleMessage(consoleMessage.messageLevel());
            this.logWriter.log(logLevel, "LorlevikAdWebViewHandler", String.format(Locale.ROOT, "WebView: %s", consoleMessage.message()));
        }
    }

    /**
     * Logs the script and then runs it without waiting for a result. The result callback is null.
     */
    public final void evaluateScript(String script) {
        this.logWriter.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "JS: `%s`", script));
        if (useEvaluateJavascript()) {
            this.webView.evaluateJavascript(script, null);
        } else {
            this.webView.loadUrl("javascript:" + script);
        }
    }

    public final boolean useEvaluateJavascript() {
        return true;
    }

    /**
     * Below 400 gives null, and the error is ignored. Exactly 400 gives BAD_REQUEST. Any other
     * status of 400 or more, for example 404 or 503, gives SERVER_ERROR.
     */
    public static LorlevikErrorCode httpStatusToErrorCode(int statusCode) {
        if (statusCode < 400) {
            return null;
        }
        if (statusCode != 400) {
            return LorlevikErrorCode.SERVER_ERROR;
        }
        return LorlevikErrorCode.BAD_REQUEST;
    }

    /**
     * Only URLs in ALLOWED_HOSTS can fail the ad. HTTP errors from other resources are logged as
     * warnings.
     */
    public void onHttpError(String url, int statusCode) {
        if (ALLOWED_HOSTS.contains(url)) {
            LorlevikErrorCode errorCode = httpStatusToErrorCode(statusCode);
            if (errorCode != null) {
                fail(errorCode);
            }
        } else {
            this.logWriter.warn("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "Http error detected from %s. StatusCode: %d", new Object[]{url, Integer.valueOf(statusCode)}));
        }
    }

    /**
     * A null WebView code becomes -1, which webErrorToErrorCode maps to UNKNOWN.
     */
    public void onTransmissionError(String url, Integer errorCode) {
        if (ALLOWED_HOSTS.contains(url)) {
            int code;
            if (errorCode != null) {
                code = errorCode.intValue();
            } else {
                code = -1;
            }
            fail(webErrorToErrorCode(code));
        } else {
            this.logWriter.warn("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "Transmission error detected from %s. WebViewClientErrorCode: %d", new Object[]{url, errorCode}));
        }
    }

    /**
     * The callback runs before destroy, so the owner hears the failure before onDestroyed. A
     * repeated call reports onFailedToLoad again, but destroy then does nothing.
     */
    public final void fail(LorlevikErrorCode errorCode) {
        this.callback.onFailedToLoad(errorCode);
        destroy();
    }

    /**
     * Every addEventListener call is acknowledged to the page first, even when the type is
     * unsupported.
     */
    public final void handleEventListener(AdEvent.ListenerEvent event) {
        AdEvent.ListenerEvent.ListenerType type = event.getType();
        evaluateScript(this.jsCommandBuilder.nativeCallComplete(JsEventName.ADD_EVENT_LISTENER.wireName));
        if (type == null) {
            this.logWriter.warn("LorlevikAdWebViewHandler", "Unsupported event listener type detected.");
            return;
        }
        switch (type) {
            case READY:
                evaluateScript(this.jsCommandBuilder.fireReady());
                return;
            case EXPOSURE_CHANGE:
                // Asking the tracker for its current state sends the page its first exposure value
                // right away, without waiting for the next change.
                this.exposureListened = true;
                this.viewabilityTracker.notifyCurrentState();
                return;
            case VIEWABLE_CHANGE:
                this.viewableListened = true;
                this.viewabilityTracker.notifyCurrentState();
                return;
            default:
                return;
        }
    }

    /**
     * The parsed URI goes through handleUrl, so a lorlevik or mraid URL here is handled like a
     * page navigation. open is acknowledged only after dispatch.
     */
    public final void handleOpenUrl(AdEvent.OpenUrlEvent event) {
        String url = event.getUrl();
        if (url != null) {
            Uri uri = this.uriFactory.parse(url);
            if (uri != null) {
                handleUrl(uri);
                evaluateScript(this.jsCommandBuilder.nativeCallComplete(JsEventName.OPEN.wireName));
                return;
            }
        }
        this.logWriter.warn("LorlevikAdWebViewHandler", "Invalid URL detected.");
    }

    /**
     * A null URL is logged and not acknowledged. Otherwise the owner gets the URL before playVideo
     * is acknowledged.
     */
    public final void handlePlayVideo(AdEvent.PlayVideoEvent event) {
        String url = event.getUrl();
        if (url == null) {
            this.logWriter.warn("LorlevikAdWebViewHandler", "Invalid video url detected.");
            return;
        }
        this.callback.onVideoRequested(url);
        evaluateScript(this.jsCommandBuilder.nativeCallComplete(JsEventName.PLAY_VIDEO.wireName));
    }

    public void onRenderCrashed(boolean didCrash) {
        this.callback.onRenderProcessGone(didCrash);
        destroy();
    }

    /**
     * Confirming resolves the page's JavaScript call, and returning true tells the WebView the
     * dialog is handled, so none is shown.
     */
    public boolean confirmDialog(JsResult result) {
        this.logWriter.warn("LorlevikAdWebViewHandler", "Dialog prevented and confirmed.");
        result.confirm();
        return true;
    }

    /**
     * Returning true keeps the app process alive after the renderer is gone. The now unusable
     * WebView is torn down through onRenderCrashed.
     */
    public boolean handleRenderProcessGone(RenderProcessGoneDetail detail) {
        onRenderCrashed(detail.didCrash());
        return true;
    }

    public void crash() {
        this.webView.loadUrl("chrome://crash");
    }

    /**
     * -12 gives BAD_REQUEST; -2, -6, -7 and -11 give LOAD_FAILED; -8 gives CONNECTION_TIMEOUT.
     * Anything else, including the -1 used when the code is missing, gives UNKNOWN.
     */
    public static LorlevikErrorCode webErrorToErrorCode(int errorCode) {
        if (errorCode != -12) {
            switch (errorCode) {
                case -11:
                case -6:
                case -2:
                    return LorlevikErrorCode.LOAD_FAILED;
                case -8:
                    return LorlevikErrorCode.CONNECTION_TIMEOUT;
                case -7:
                    return LorlevikErrorCode.LOAD_FAILED;
                default:
                    return LorlevikErrorCode.UNKNOWN;
            }
        } else {
            return LorlevikErrorCode.BAD_REQUEST;
        }
    }

    /**
     * Dispatches on the event type from AdEvent.parse. Each handler sends its own
     * nativeCallComplete.
     */
    public final void handleMraidUrl(Uri uri) {
        AdEvent event = AdEvent.parse(uri);
        if (event == null) {
            this.logWriter.warn("LorlevikAdWebViewHandler", "Unsupported ad event detected.");
            if (uri.getHost() != null) {
                evaluateScript(this.jsCommandBuilder.nativeCallComplete(uri.getHost()));
            }
        } else if (event instanceof AdEvent.OpenUrlEvent) {
            handleOpenUrl((AdEvent.OpenUrlEvent) event);
        } else if (event instanceof AdEvent.ListenerEvent) {
            handleEventListener((AdEvent.ListenerEvent) event);
        } else if (event instanceof AdEvent.PlayVideoEvent) {
            handlePlayVideo((AdEvent.PlayVideoEvent) event);
        } else {
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }
    }

    /**
     * Both shouldOverrideUrlLoading variants return true, so the WebView never loads a navigated
     * URL itself; handleUrl decides what happens.
     */
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload only runs on N and later; older levels use the String
                // overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AdWebViewHandler.this.handleUrl(request.getUrl());
                    return true;
                }
                throw new IllegalStateException("Anomaly pattern detected!");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdWebViewHandler.this.handleUrl(Uri.parse(url));
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AdWebViewHandler.this.onTransmissionError(failingUrl, errorCode);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Integer errorCode = null;
                // This overload and the HTTP-error one use the request form, which the code
                // requires to be at least M.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    throw new IllegalStateException("Anomaly pattern detected!");
                }
                // If the feature is missing, errorCode stays null and the failure is reported as
                // UNKNOWN.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
                    errorCode = Integer.valueOf(error.getErrorCode());
                }
                AdWebViewHandler.this.onTransmissionError(request.getUrl().toString(), errorCode);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    throw new IllegalStateException("Anomaly pattern detected!");
                }
                AdWebViewHandler.this.onHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    throw new IllegalStateException("Anomaly pattern detected!");
                }
                return AdWebViewHandler.this.handleRenderProcessGone(detail);
            }
        };
    }

    /**
     * The lorlevik scheme is compared case-sensitively and mraid case-insensitively; other URLs are
     * forwarded only if they are valid, otherwise they are dropped.
     */
    public void handleUrl(Uri uri) {
        this.logWriter.debug("LorlevikAdWebViewHandler", String.format(Locale.ROOT, "onUrlCalled: %s", uri.toString()));
        String scheme = uri.getScheme();
        if ("lorlevik".equals(scheme)) {
            handleLorlevikInternal(uri);
        } else if ("mraid".equalsIgnoreCase(scheme)) {
            handleMraidUrl(uri);
        } else if (Utils.isValidUrl(uri.toString())) {
            this.callback.onUrlRequested(uri);
        }
    }

    /**
     * An unknown or null host is ignored and leaves the timeout running.
     */
    public final void handleLorlevikInternal(Uri uri) {
        InternalEvent event = InternalEvent.fromWireName(uri.getHost());
        if (event == null) {
            this.logWriter.warn("LorlevikAdWebViewHandler", "Unsupported internal event detected.");
            return;
        }
        // A known event cancels the timeout before it is handled, so a late timeout can't fail an
        // ad that has already reported.
        this.handler.removeCallbacks(this.timeoutTask);
        switch (event) {
            case FAILED:
                onInternalFailure(uri);
                return;
            case SUCCEEDED:
                notifyLoaded();
                return;
            default:
                return;
        }
    }

    /**
     * Sends the page its size, state, supported features and current viewability, then calls
     * onLoaded. Throws if width or height is null.
     */
    public final void notifyLoaded() {
        if (!(this.width == null || this.height == null)) {
            // Clears both listener flags, so updates resume only after the page registers its
            // listeners again.
            resetListeners();
            ViewabilityState viewabilityState = this.viewabilityTracker.getCurrentState();
            evaluateScript(this.jsCommandBuilder.setScreenSize(this.width.intValue(), this.height.intValue()));
            evaluateScript(this.jsCommandBuilder.setMaxSize(this.width.intValue(), this.height.intValue()));
            evaluateScript(this.jsCommandBuilder.setCurrentSize(this.width.intValue(), this.height.intValue()));
            evaluateScript(this.jsCommandBuilder.setState("default"));

            JsCommandBuilder jsCommandBuilder = this.jsCommandBuilder;
            AdRequest adRequest = this.adParams;
            // The fifth flag is always false here; the other four come from the ad request.
            evaluateScript(jsCommandBuilder.setSupports(adRequest.supportsSms, adRequest.supportsTel, adRequest.supportsCalendar, adRequest.supportsStorePicture, false));

            if (viewabilityState != null) {
                evaluateScript(this.jsCommandBuilder.setViewabilityState(viewabilityState));
            }
            this.callback.onLoaded();
        } else {
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }
    }


    public final void resetListeners() {
        this.exposureListened = false;
        this.viewableListened = false;
    }

    /**
     * Runs at most once, because the state check and the immediate switch to DESTROYED guard it.
     */
    public void destroy() {
        // DESTROYED is set first, so any view-tree check during teardown expects an empty
        // container.
        if (this.state != ViewState.DESTROYED) {
            this.state = ViewState.DESTROYED;
            this.handler.removeCallbacks(this.timeoutTask);
            this.viewabilityTracker.stop();
            // The WebView is removed only if it is attached, because destroy can also run from the
            // INITIALIZED state, before loadAd added it.
            if (this.container.indexOfChild(this.webView) >= 0) {
                this.container.removeView(this.webView);
            }
            this.webView.destroy();
            // Stops the view-tree watching that the constructor started.
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.logWriter.verbose("LorlevikAdWebViewHandler", "Stop illegal webview changes watching.");
            // Runs last, after every resource is released.
            this.callback.onDestroyed();
        }
    }

    /**
     * Called on every global layout pass of the container until destroy.
     */
    public void onLayoutChanged() {
        checkViewTree();
    }
}
