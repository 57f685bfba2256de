package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * WebViewMonitor wrapped around a WebView that has its own client: page messages under the prefix,
 * URL changes, page events and console logs reach the monitor's listeners, and the page's own client still gets
 * its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewMonitorTest {
    /**
     * Filled by the monitor's listener, one entry per callback, in the order the callbacks arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled by the WebView's own client, to show that the wrapper still forwards calls to it.
     */
    private final List<String> ownClientEvents = new ArrayList<>();
    private WebView webView;
    private WebViewMonitor monitor;

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        // Set before the monitor attaches, so there is a client to wrap; returning false from
        // shouldOverrideUrlLoading leaves the load to the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ownClientEvents.add("finished " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ownClientEvents.add("loading " + url);
                return false;
            }
        });
        monitor = WebViewMonitor.getInstance(webView, "adq://", false);
        monitor.addListener(new WebViewEventListener() {
            @Override
            public void onUrlChanged(WebView view, String url, boolean newPage) {
                events.add("url " + url);
            }

            @Override
            public void onMessage(WebView view, String prefix, String message) {
                events.add("message " + message);
            }

            @Override
            public void onPageChanged(WebView view) {
                events.add("page");
            }

            @Override
            public void onUrlLoading(WebView view, String url) {
                events.add("loading");
            }

            @Override
            public void onLog(WebView view, String message) {
                events.add("log " + message);
            }
        });
    }

    @Test
    public void wrapsTheClientsAndReportsPageEvents() {
        // A second getInstance for the same WebView and prefix returns the same monitor instead of
        // attaching again.
        assertSame(monitor, WebViewMonitor.getInstance(webView, "adq://", false));
        assertTrue(monitor.isAttached());
        // Read after attaching, so this is the monitor's wrapper, not the client set in setUp.
        WebViewClient client = webView.getWebViewClient();
        assertTrue(WebViewUtils.isWebViewClientWrapped(webView));

        assertTrue(client.shouldOverrideUrlLoading(webView, "adq://ready"));
        // Any other URL returns false, reaches the listener as a URL change and still reaches the
        // own client's shouldOverrideUrlLoading.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://ads.example/page"));
        client.onPageFinished(webView, "https://ads.example/page");
        webView.getWebChromeClient().onProgressChanged(webView, 50);
        webView.getWebChromeClient().onConsoleMessage(new ConsoleMessage("shown", "", 1, ConsoleMessage.MessageLevel.LOG));

        // One entry per call above, in call order: onPageFinished arrives as page, the progress
        // change as loading, and the console message's text passes through unchanged.
        assertEquals(Arrays.asList("message ready", "url https://ads.example/page", "page", "loading", "log shown"),
                events);
        assertEquals(Arrays.asList("loading https://ads.example/page",
                "finished https://ads.example/page"), ownClientEvents);
    }
}
