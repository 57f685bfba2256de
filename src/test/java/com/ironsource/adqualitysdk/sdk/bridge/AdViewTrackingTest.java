/*
 * Exercises the ad-tracking bridge classes with minimal subclasses and a recording BaseBridge that
 * logs each hook it receives into heard. One test drives an ImpressionTracker that tracks and
 * releases a keyed ad under a tag. The other attaches a real WebView to a page bridge and checks
 * its dispatched messages and forwarded console logs. The order of entries in heard is what the
 * tests assert.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * An ad's tracking: ImpressionTracker makes its page bridge, names it and tracks the ad to its listener, and
 * releases it; a page bridge monitors the WebViews attached to it, hands what a page dispatches on with the
 * view's attached state, and forwards the page's console logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewTrackingTest {
    private final List<String> heard = new ArrayList<>();

    /**
     * Returns a fixed view datum, which is what forward receives as host, so console logs read
     * "log data".
     */
    static final class PageBridge extends BridgeHandler<Object> {
        @Override
        Object getViewData(WebView webView) {
            return "data";
        }
    }

    static final class AdTracker extends ImpressionTracker<Object> {
        AdTracker() {
            // The tracker is its own listener and has no views to collect or find, so only
            // tracking and release by key are exercised.
            super(null);
        }

        @Override
        BridgeHandler createTracker() {
            return new PageBridge();
        }

        @Override
        ViewEventListener createListener() {
            return this;
        }

        @Override
        void collectViews(Object key, List result) {
        }

        @Override
        View findView(Object key) {
            return null;
        }
    }

    private BaseBridge recorder() {
        // Each hook appends one line naming its hook and host, so the test can compare calls and
        // their order.
        return new BaseBridge() {
            @Override
            void onTrack(JSONObject json, WebView view, Object host) {
                heard.add("track " + host);
            }

            @Override
            void onRelease(JSONObject json, WebView view, Object host) {
                heard.add("release " + host);
            }

            @Override
            void forward(JSONObject json, WebView view, Object source, Object host) {
                heard.add("log " + host);
            }

            @Override
            public void dispatch(JSONObject json, Object view, Object host) {
                // The attached flag is read from the JSON passed in, so the entry shows what the
                // bridge added before handing it on.
                heard.add("dispatch " + host + " attached " + json.opt(SettingsKeys.attached));
            }
        };
    }

    @Test
    public void tracksAndReleasesAnAdUnderItsName() {
        AdTracker tracker = new AdTracker();
        tracker.attach(recorder());

        tracker.trackWithTag("ad1", "banner");
        // The tag given to trackWithTag comes back as the ad's view id.
        assertEquals("banner", tracker.getViewId("ad1"));
        tracker.release("ad1");

        assertEquals(Arrays.asList("track ad1", "release ad1"), heard);
    }

    @Test
    public void monitorsAttachedWebViewsAndDispatchesTheirMessages() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        PageBridge bridge = new PageBridge();
        bridge.attach(recorder());

        bridge.attach(webView);
        assertSame(webView, bridge.getWebView());
        // Attaching a WebView wraps its WebViewClient.
        assertTrue(WebViewUtils.isWebViewClientWrapped(webView));

        bridge.dispatch(new JSONObject(), webView, "ad2");
        webView.getWebChromeClient().onConsoleMessage(new ConsoleMessage("shown", "", 1, ConsoleMessage.MessageLevel.LOG));
        // The view is never added to a window, so dispatch reports attached false, and the console
        // message reaches forward with the bridge's view data as host.
        assertEquals(Arrays.asList("dispatch ad2 attached false", "log data"), heard);
    }
}
