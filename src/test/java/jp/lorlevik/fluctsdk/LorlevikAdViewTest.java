/*
 * Sets up an activity with a browser registered for https links and a banner built from XML
 * attributes. Each test loads the page, sends URLs through the WebView's client with page(), and
 * checks the listener's events, the view's children and the scripts the SDK logged. The
 * advertising id comes from the shadow below, so it is the same for every load. idle moves the
 * main looper and its clock forward, which the timeout and viewability tests count in
 * milliseconds.
 */
package jp.lorlevik.fluctsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adview.delegate.AdWebViewHandler;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner view as an app lays it out: LorlevikAdView loads its page into a WebView through
 * LorlevikAdViewDelegate and AdWebViewHandler. No JavaScript runs here, so each test sends the URLs
 * the page would send (lorlevik://, mraid://) through the WebView's client, and reads the
 * JavaScript the SDK sends back from its log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LorlevikAdViewTest.ShadowAdvertisingIdClient.class)
public class LorlevikAdViewTest {

    /** Play services with an advertising id, which the machine has not. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        /**
         * Makes every load see id ad-id-1 with limit-ad-tracking off; that is where ifa and lmt 0
         * in the loaded page come from.
         */
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("ad-id-1", false);
        }
    }

    /**
     * Registered in setUp as able to view https links; loadsThatCannotRunAreRefused removes it to
     * get BROWSER_NOT_FOUND.
     */
    private static final ComponentName BROWSER = new ComponentName("org.example.browser", "org.example.browser.Main");

    /**
     * Each listener callback appends one word here, so tests can compare the exact order, such as
     * unloaded before failed.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private LorlevikAdView adView;

    /**
     * Shared by the view built in setUp and the extra views made in the tests, so all of them
     * write to the same events list.
     */
    private final LorlevikAdView.Listener listener = new LorlevikAdView.Listener() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onFailedToLoad(LorlevikErrorCode errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onLeftApplication() {
            events.add("left");
        }

        @Override
        public void onUnloaded() {
            events.add("unloaded");
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Without an activity for an https VIEW intent the load is refused with BROWSER_NOT_FOUND,
        // as the end of loadsThatCannotRunAreRefused shows.
        packages.addActivityIfNotPresent(BROWSER);
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("https");
        packages.addIntentFilterForActivity(BROWSER, browsable);
        // These attributes show up in the page: the group and unit ids in the
        // loadByGroupAndDisplay call, and 320x50 as the sizes pushed to the bridge.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.groupId, "1000083204")
                .addAttribute(R.attr.unitId, "1000124351")
                .addAttribute(R.attr.adSize, "320x50")
                .build();
        adView = new LorlevikAdView(activity, attrs);
        adView.setListener(listener);
        activity.setContentView(adView);
        // Cleared so that scripts() and logged() see only what the test itself triggers.
        ShadowLog.clear();
    }

    /**
     * Starts the load and waits up to about five seconds, in 10 ms steps, until the WebView is
     * added or an event arrives; the empty-events assertion stops the test if the load failed
     * early.
     */
    private WebView loadPage() throws InterruptedException {
        adView.loadAd();
        for (int i = 0; i < 500 && adView.getChildCount() == 0 && events.isEmpty(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(Collections.emptyList(), events);
        return (WebView) adView.getChildAt(0);
    }

    private static void page(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * True once any message under the tag starts with prefix; used to poll for a log line.
     */
    private static boolean logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    /** The JavaScript the SDK has sent to the page. */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The handler logs each script as JS: followed by the code in backticks; substring(5,
        // length - 1) drops the five opening characters and the closing backtick.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LorlevikAdWebViewHandler")) {
            if (item.msg.startsWith("JS: `")) {
                scripts.add(item.msg.substring(5, item.msg.length() - 1));
            }
        }
        return scripts;
    }

    @Test
    public void thePageWithItsMraidBridgeLoadsAndAnswersSucceeded() throws Exception {
        WebView webView = loadPage();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The page is loaded as data under AdWebViewHandler.AD_SERVER_URL; the checks below look
        // for the config, the bridge object, the script tag, and the two commands built from the
        // advertising id and the attributes.
        assertEquals(AdWebViewHandler.AD_SERVER_URL, loaded.baseUrl);
        assertTrue(loaded.data.contains("var config = {};"));
        assertTrue(loaded.data.contains("window.mraidBridge = {"));
        assertTrue(loaded.data.contains("src=\"" + AdWebViewHandler.SCRIPT_URL + "\""));
        assertTrue(loaded.data.contains("cmd.setConfig({dlvParams: {\"ifa\":\"ad-id-1\",\"lmt\":\"0\"}});"));
        // The spaces are part of the generated text, so this match depends on them exactly.
        assertTrue(loaded.data.contains("cmd.loadByGroupAndDisplay(        \"1000083204\",        {1000124351: \".lorlevik-unit-1000124351\"}"));

        // succeeded makes the view report loaded and push the 320x50 sizes and the default state
        // to the bridge.
        page(webView, "lorlevik://succeeded");
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(scripts().containsAll(Arrays.asList("mraidBridge.setScreenSize(320, 50);",
                "mraidBridge.setCurrentSize(320, 50);", "mraidBridge.setState('default');")));
        // Ten seconds later nothing more is reported: once the page has answered, the five-second
        // timeout seen below does not fire.
        idle(10_000);
        assertEquals(Arrays.asList("loaded"), events);

        // unloadAd reports unloaded and removes the WebView.
        adView.unloadAd();
        assertEquals(Arrays.asList("loaded", "unloaded"), events);
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void aFailedPageUnloadsWithItsCode() throws Exception {
        WebView webView = loadPage();
        // The code query parameter no_ads becomes NO_ADS, reported after unloaded, and the WebView
        // is removed.
        page(webView, "lorlevik://failed?code=no_ads");
        assertEquals(Arrays.asList("unloaded", "failed NO_ADS"), events);
        assertEquals(0, adView.getChildCount());
        // No later timeout adds a third event.
        idle(10_000);
        assertEquals(2, events.size());
    }

    @Test
    public void aPageThatDoesNotAnswerTimesOutAfterFiveSeconds() throws Exception {
        loadPage();
        // At 4 999 ms nothing has happened yet; the next millisecond reaches the five-second
        // limit.
        idle(4_999);
        assertEquals(Collections.emptyList(), events);
        idle(1);
        assertEquals(Arrays.asList("unloaded", "failed CONNECTION_TIMEOUT"), events);
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void mraidOpenShowsTheLinkInTheBrowser() throws Exception {
        WebView webView = loadPage();
        page(webView, "lorlevik://succeeded");
        // The link is encoded so its own query survives as the url parameter; the view starts a
        // VIEW intent with the decoded link, reports left and tells the page the call is complete.
        page(webView, "mraid://open?url=" + Uri.encode("https://landing.example/item?id=7"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://landing.example/item?id=7", browser.getDataString());
        assertEquals(Arrays.asList("loaded", "left"), events);
        assertTrue(scripts().contains("mraidBridge.nativeCallComplete('open');"));
    }

    @Test
    public void mraidPlayVideoStartsTheVideoActivity() throws Exception {
        WebView webView = loadPage();
        // Sent without a succeeded first; the view starts LorlevikAdVideoActivity with the decoded
        // URL in EXTRA_URL.
        page(webView, "mraid://playVideo?url=" + Uri.encode("https://cdn.example/ad.mp4"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(LorlevikAdVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://cdn.example/ad.mp4", video.getStringExtra(LorlevikAdVideoActivity.EXTRA_URL));
        assertTrue(scripts().contains("mraidBridge.nativeCallComplete('playVideo');"));
    }

    @Test
    public void listenedViewabilityChangesArePushedToThePage() throws Exception {
        WebView webView = loadPage();
        page(webView, "lorlevik://succeeded");
        // With no event listeners added, a second of running pushes no fireEvent.
        idle(1_000);
        assertFalse(scripts().toString().contains("fireEvent"));
        // Robolectric's WebView keeps no frame (its setFrame does nothing): it gets the one a device would give it
        ReflectionHelpers.setField(webView, "mRight", 320);
        // With a 320 by 50 frame, exposureChange reports 100 below.
        ReflectionHelpers.setField(webView, "mBottom", 50);

        // Each addEventListener is answered with nativeCallComplete, and each event fires at once
        // with its current value: ready, viewable true, exposure 100.
        page(webView, "mraid://addEventListener?event=ready");
        page(webView, "mraid://addEventListener?event=viewableChange");
        page(webView, "mraid://addEventListener?event=exposureChange");
        assertTrue(scripts().containsAll(Arrays.asList("mraidBridge.nativeCallComplete('addEventListener');",
                "mraidBridge.fireEvent('ready');", "mraidBridge.fireEvent('viewableChange', true);",
                "mraidBridge.fireEvent('exposureChange', 100);")));

        // Cleared so that the list below holds only what the visibility change causes.
        ShadowLog.clear();
        adView.setVisibility(View.INVISIBLE);
        // Within 200 ms, hiding the view pushes viewable false and exposure 0, and nothing else.
        idle(200);
        assertEquals(Arrays.asList("mraidBridge.fireEvent('viewableChange', false);",
                "mraidBridge.fireEvent('exposureChange', 0);"), scripts());
    }

    @Test
    public void onlyTheAdScriptsLoadErrorsFailTheAd() throws Exception {
        WebView webView = loadPage();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A 404 for some other resource is ignored; only an error for AdWebViewHandler.SCRIPT_URL
        // fails the ad, here as SERVER_ERROR after unloaded.
        client.onReceivedHttpError(webView, request("https://images.example/logo.png"),
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertEquals(Collections.emptyList(), events);
        client.onReceivedHttpError(webView, request(AdWebViewHandler.SCRIPT_URL),
                new WebResourceResponse("text/javascript", null, 503, "Unavailable", null, null));
        assertEquals(Arrays.asList("unloaded", "failed SERVER_ERROR"), events);
    }

    @Test
    public void loadsThatCannotRunAreRefused() throws Exception {
        LorlevikAdRequestTargeting child = new LorlevikAdRequestTargeting();
        child.childDirectedConfigs = new ChildDirectedConfigs(true, false, null);
        // With these child-directed settings the load is refused at once, before any page is
        // built.
        adView.loadAd(child);
        assertEquals(Arrays.asList("unloaded", "failed NO_ADS_FOR_CHILD_USERS"), events);

        events.clear();
        // Built in code rather than from attributes, with the same ids and size.
        LorlevikAdView twice = new LorlevikAdView(activity, "1000083204", "1000124351", LorlevikAdSize.SIZE_320x50, null);
        twice.setListener(listener);
        twice.loadAd();
        // A second loadAd while the first is still under way is refused as UNSUPPORTED_OPERATION
        // and unloads the view.
        twice.loadAd();
        assertEquals(Arrays.asList("unloaded", "failed UNSUPPORTED_OPERATION"), events);
        // the first load's advertising id comes back to the unloaded view, which drops it
        for (int i = 0; i < 500 && !logged("LorlevikAdViewDelegate", "Discard adid."); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(logged("LorlevikAdViewDelegate", "Discard adid."));
        // Because the id was dropped, the first load never adds its WebView.
        assertEquals(0, twice.getChildCount());

        events.clear();
        // With the browser gone, the next view's load is refused at once as BROWSER_NOT_FOUND.
        shadowOf(activity.getPackageManager()).removeActivity(BROWSER);
        LorlevikAdView noBrowser = new LorlevikAdView(activity, "1000083204", "1000124351", LorlevikAdSize.SIZE_320x50, null);
        noBrowser.setListener(listener);
        noBrowser.loadAd();
        assertEquals(Arrays.asList("unloaded", "failed BROWSER_NOT_FOUND"), events);
    }

    /** A fragment whose view is a banner. */
    public static class BannerFragment extends Fragment {
        /**
         * Kept by onCreateView so the test can reach the banner after the fragment is added.
         */
        LorlevikAdView adView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            adView = new LorlevikAdView(inflater.getContext(), "1000083204", "1000124351", LorlevikAdSize.SIZE_320x50, null);
            return adView;
        }
    }

    @Test
    public void theAdUnloadsWithItsFragmentsViewAndWithItsActivity() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BannerFragment fragment = new BannerFragment();
        // commitNow runs the transaction at once, so the fragment's banner exists on the next
        // line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.adView.setListener(listener);
        fragment.adView.loadAd();
        host.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle(100);
        // Removing the fragment takes away its view, and within 100 ms the banner reports
        // unloaded.
        assertEquals(Arrays.asList("unloaded"), events);

        events.clear();
        adView.loadAd();
        // Destroying another activity leaves this ad alone; only destroying its own activity
        // unloads it.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertEquals(Collections.emptyList(), events);
        controller.destroy();
        assertEquals(Arrays.asList("unloaded"), events);
    }

    /**
     * A GET request for url that is not for the main frame, with no redirect, gesture or headers,
     * to pass to the error callbacks.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
