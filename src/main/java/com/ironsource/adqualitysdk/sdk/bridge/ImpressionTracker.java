/*
 * Ties each tracked key object to a BridgeHandler and reports the key, together with the WebView
 * found for it, to the BaseBridge superclass. The TrackerOptions decide whether every key gets its
 * own handler, kept in a WeakHashMap, or all keys share one default handler. track() creates the
 * handler on first use, resets it and sets it up from the options. It then reports at once, or
 * looks for the key's views first. When no view is found yet, it registers a layout listener that
 * finishes the report once views appear. getViewId and release look up the handler that an earlier
 * track call made for the key.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class ImpressionTracker<T> extends BaseBridge {

    /**
     * Optional extra source of views; when null, track merges the subclass's views with an empty
     * list instead.
     */
    private ViewFinder viewFinder;
    /**
     * Shared handler used when perViewTrackers is off; stays null until the first track call
     * creates it.
     */
    private BridgeHandler defaultTracker;
    /**
     * Keys are weakly held, so a key's handler entry goes away once the key is garbage-collected.
     */
    private Map trackersByView = new WeakHashMap();
    /**
     * Starts with every flag false, pageUrl and pageUrls null, and an empty extras list until
     * setOptions replaces it.
     */
    private TrackerOptions options = new TrackerOptions();

    public ImpressionTracker(ViewFinder viewFinder) {
        super();
        this.viewFinder = viewFinder;
    }

    abstract BridgeHandler createTracker();

    abstract ViewEventListener createListener();

    abstract void collectViews(Object key, List result);

    abstract View findView(Object key);

    /**
     * Expects views to be non-empty with a WebView first, and a handler already made by track for
     * this key. With hashing on, the bridge name becomes the first view's hash in hex, so a
     * hashCode of 255 gives "ff".
     */
    final void reportViews(Object key, List views) {
        BridgeHandler tracker = options.perViewTrackers ? (BridgeHandler) trackersByView.get(key) : defaultTracker;
        tracker.attachAll(views);
        if (options.hashEnabled) {
            tracker = options.perViewTrackers ? (BridgeHandler) trackersByView.get(key) : defaultTracker;
            tracker.setBridgeName(Integer.toHexString(((WebView) views.get(0)).hashCode()));
        }
    }

    final void track(JSONObject data, Object key, String bridgeName) {
        // TextUtils.isEmpty is true for both null and "", so validation needs the flag and a real
        // page URL.
        boolean validate = options.validateUrl && !TextUtils.isEmpty(options.pageUrl);
        BridgeHandler tracker = options.perViewTrackers ? (BridgeHandler) trackersByView.get(key) : defaultTracker;

        // The first call for a key, or the first call at all in shared mode, builds the handler
        // and attaches one listener to it; later calls reuse it.
        if (tracker == null) {
            tracker = createTracker();
            if (options.perViewTrackers) {
                trackersByView.put(key, tracker);
            } else {
                defaultTracker = tracker;
            }
            tracker.attach(createListener());
        }
        // Releasing before init lets repeated track calls for the same key start from a fresh
        // handler state.
        tracker.release();
        tracker.init(options.pageUrl, options.pageUrls, validate,
                options.cacheEnabled, options.reportEnabled, options.logEvents);

        tracker.setBridgeName(bridgeName);

        // Without waitForLayout, no views are searched for and the superclass gets a null WebView.
        if (!options.waitForLayout) {
            super.onTrack(data, null, (T) key);
        } else {
            List result = new ArrayList();
            collectViews(key, result);

            List viewList = new ArrayList();
            // Views the subclass collected are combined with those from the ViewFinder, if one is
            // set.
            List mergedList = Decryptor.merge(result,
                    viewFinder != null ? viewFinder.findViews(key) : viewList);

            // A listener is added when nothing was found yet, or when attachListener asks for
            // updates on every layout change.
            if (mergedList.isEmpty() || options.attachListener) {
                final View view = findView(key);
                if (view != null) {
                    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        private static long seed = 2874881482012518431L;
                        private static int counter;
                        private static int lastIndex = 1;

                        // Decodes an obfuscated string with the given key.
                        private static String
                        decodeString(final String encoded, final int encodedLength) {
                            final char[] encodedChars = (char[]) (encoded == null ? encoded : encoded.toCharArray());
                            synchronized (DecodeContext.lock) {
                                DecodeContext.key = encodedLength;
                                final char[] decodedChars = new char[encodedChars.length];
                                for (DecodeContext.index = 0; DecodeContext.index < encodedChars.length; DecodeContext.index += 1) {
                                    decodedChars[DecodeContext.index] = (char) (((int) encodedChars[DecodeContext.index]) ^ DecodeContext.key * DecodeContext.index ^ (int) seed);
                                }
                                return new String(decodedChars);
                            }
                        }

                        // Runs on each layout pass of the key's view and collects the views again.
                        // An exception is passed to ErrorReporter, and the callback returns
                        // without reporting.
                        @Override
                        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            List mergedList;
                            boolean success;
                            try {
                                mergedList = new ArrayList();
                                collectViews(key, mergedList);
                                success = !mergedList.isEmpty();
                            } catch (Throwable t) {
                                String canonicalName = decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 8677).intern();
                                ErrorReporter.report(canonicalName, decodeString("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 24977).intern(), t, false);
                                return;
                            }
                            if (success) {
                                int n = counter + 11;
                                lastIndex = n % 128;
                                int n2 = n % 2;
                                try {
                                    if (n2 == 0) {
                                        findView(key);
                                        throw null;
                                    }
                                    View view = findView(key);
                                    // Without attachListener, the listener removes itself after
                                    // the first successful find, so it reports only once.
                                    if (view != null && !options.attachListener) {
                                        view.removeOnLayoutChangeListener(this);
                                    }
                                    // Sends the views to the handler and fires onViewFound with
                                    // the first view found.
                                    reportViews(key, mergedList);
                                    onViewFound(new JSONObject(),
                                            mergedList.get(0),
                                            key);
                                } catch (Throwable t) {
                                    String canonicalName = decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 8677).intern();
                                    ErrorReporter.report(canonicalName, decodeString("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 24977).intern(), t, false);
                                    return;
                                }
                                int n3 = counter + 47;
                                lastIndex = n3 % 128;
                                int n4 = n3 % 2;
                            }
                        }
                    });
                }
                // Nothing to report yet: the superclass is told with a null WebView, and the
                // layout listener handles the rest later.
                if (mergedList.isEmpty()) {
                    super.onTrack(data, null, (T) key);
                    return;
                }
            }

            // The first merged view must be a WebView, because both paths hand it on as one.
            if (!options.postToMainThread) {
                reportViews(key, mergedList);
                super.onTrack(data, (WebView) mergedList.get(0), (T) key);
            } else {
                // Posting to the main handler defers the report until the main thread runs
                // TrackRunnable.
                HandlerUtils.getMainHandler().post(new TrackRunnable(this, key, mergedList, data));
            }
        }
    }

    @Override
    public final void onViewReady(JSONObject data, Object view, Object param) {
        // Casts view to WebView, so any other type throws ClassCastException.
        super.onMessage(data, (WebView) view, (T) param);
    }

    @Override
    protected final String getViewId(Object key) {
        // Needs an earlier track call for the key; with no handler the lookup yields null, and
        // calling it throws NullPointerException.
        return (options.perViewTrackers ? (BridgeHandler) trackersByView.get(key) : defaultTracker).getViewId(key);
    }

    /**
     * Fluent builder: each with-method sets one field and returns this, so calls can be chained
     * before setOptions.
     */
    public class TrackerOptions {
        private boolean perViewTrackers;
        private boolean postToMainThread;
        private boolean logEvents;
        private boolean reportEnabled;
        private List pageUrls;
        private boolean waitForLayout;
        private boolean hashEnabled;
        protected List extras = new ArrayList();
        private boolean attachListener;
        private String pageUrl;
        private boolean cacheEnabled;
        private boolean validateUrl;

        public final TrackerOptions withPerViewTrackers(boolean perViewTrackers) {
            this.perViewTrackers = perViewTrackers;
            return this;
        }

        public final TrackerOptions withPostToMainThread(boolean postToMainThread) {
            this.postToMainThread = postToMainThread;
            return this;
        }

        public final TrackerOptions withLogEvents(boolean logEvents) {
            this.logEvents = logEvents;
            return this;
        }

        public final TrackerOptions withReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public final TrackerOptions withPageUrls(List<String> pageUrls) {
            this.pageUrls = pageUrls;
            return this;
        }

        public final TrackerOptions withWaitForLayout(boolean waitForLayout) {
            this.waitForLayout = waitForLayout;
            return this;
        }

        public final TrackerOptions withHashEnabled(boolean hashEnabled) {
            this.hashEnabled = hashEnabled;
            return this;
        }

        /**
         * A null argument leaves the current list, so extras is never set to null here.
         */
        public final TrackerOptions withExtras(List<String> extras) {
            if (extras != null) {
                this.extras = extras;
            }
            return this;
        }

        public final TrackerOptions withAttachListener(boolean attachListener) {
            this.attachListener = attachListener;
            return this;
        }

        public final TrackerOptions withPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public final TrackerOptions withCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public final TrackerOptions withValidateUrl(boolean validateUrl) {
            this.validateUrl = validateUrl;
            return this;
        }
    }

    /**
     * Replacing options changes later handler lookups; turning perViewTrackers on or off switches
     * between the map and the shared handler.
     */
    final void setOptions(TrackerOptions options) {
        this.options = options;
    }

    final void setViewFinder(ViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    /**
     * Reports the release with the WebView held by the key's handler; the handler must already
     * exist.
     */
    void release(Object param) {
        BridgeHandler tracker = options.perViewTrackers ? (BridgeHandler) trackersByView.get(param) : defaultTracker;

        onRelease(new JSONObject(), tracker.getWebView(), (T) param);
    }

    /**
     * The second argument becomes the bridge name, and the data starts as an empty JSONObject.
     */
    void trackWithTag(Object param, String key) {
        track(new JSONObject(), param, key);
    }
}
