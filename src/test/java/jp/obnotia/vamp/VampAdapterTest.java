/*
 * These tests drive the ironSource custom adapter for VAMP the way mediation does: a test
 * initialises ADGCustomAdapter, or builds one ADGCustomRewardedVideo from NetworkSettings and
 * passes it AdData holding a location_id. Every listener callback appends a line to events, so one
 * list equality checks both which callbacks fired and their order. Results the adapter posts to
 * the main looper only appear after ShadowLooper.idleMainLooper, which is why each assertion on
 * events follows an idle.
 */
package jp.obnotia.vamp;

import android.app.Activity;

import com.ironsource.adapters.custom.adg.ADGCustomAdapter;
import com.ironsource.adapters.custom.adg.ADGCustomRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ironSource custom adapter for VAMP, called as ironSource mediation calls it: init, then a
 * rewarded video made with its network settings, loaded and shown by the dashboard's location_id
 * through the AdapterAdListener overloads.
 */
@RunWith(RobolectricTestRunner.class)
public class VampAdapterTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each failure line spells out type, code and message, so a test compares the whole text, e.g.
     * "load failed ADAPTER_ERROR_TYPE_INTERNAL 1002 location_id is null.".
     */
    private final AdapterAdListener listener = new RewardedVideoAdListener() {
        public void onAdLoadSuccess() { events.add("loaded"); }
        public void onAdLoadFailed(AdapterErrorType type, int code, String message) {
            events.add("load failed " + type + " " + code + " " + message);
        }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdShowFailed(int code, String message) { events.add("show failed " + code + " " + message); }
        public void onAdRewarded() { events.add("rewarded"); }
    };
    private ADGCustomRewardedVideo video;
    private Activity activity;

    @Before
    public void setUp() {
        // A new video is made for each test, so no test sees an ad that an earlier test loaded.
        video = new ADGCustomRewardedVideo(new NetworkSettings("ADGCustom"));
        // setup() takes the activity through create, start and resume, so loads get a live
        // activity; the failure test finishes it later.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The AdData's only entry is location_id, the key the adapter loads and shows by.
     */
    private static AdData location(String locationId) {
        return new AdData(Collections.singletonMap("location_id", locationId));
    }

    @Test
    public void adapterInitialises() {
        List<String> inits = new ArrayList<>();
        // No looper is idled before the assertion, so the test needs init to run its callback
        // before init returns.
        new ADGCustomAdapter().init(location("loc-init"), RuntimeEnvironment.getApplication(), () -> inits.add("init"));
        assertEquals(Arrays.asList("init"), inits);
    }

    @Test
    public void rewardedVideoLoadsByLocationAndShowsOnce() {
        AdData adData = location("loc-1");
        assertFalse(video.isAdAvailable(adData));
        video.loadAd(adData, activity, listener);
        // The load result is delivered through the main looper, so "loaded" appears only after
        // this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(video.isAdAvailable(adData));
        // Availability is kept per location_id, so loc-2, which was never loaded, has nothing.
        assertFalse(video.isAdAvailable(location("loc-2")));

        video.showAd(adData, listener);
        // The ad stops being available as soon as showAd is called, before the looper runs, so one
        // load serves one show.
        assertFalse(video.isAdAvailable(adData));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "opened", "rewarded", "closed"), events);
    }

    @Test
    public void loadAndShowFailuresReachMediation() {
        Map<String, Object> none = Collections.emptyMap();
        video.loadAd(new AdData(none), activity, listener);
        // An empty location_id is handled differently from a missing one: it gives code 1000
        // INVALID_PARAMETER, not 1002.
        video.loadAd(location(""), activity, listener);
        ShadowLooper.idleMainLooper();
        video.showAd(new AdData(none), listener);
        // Showing a location before any load gives "show failed 1000 Not loaded.".
        video.showAd(location("loc-3"), listener);
        video.loadAd(location("loc-3"), activity, listener);
        ShadowLooper.idleMainLooper();
        // Once the activity the ad was loaded with is finished, the next show of loc-3 fails with
        // 1000 UNKNOWN, even though the ad had loaded.
        activity.finish();
        video.showAd(location("loc-3"), listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(
                "load failed ADAPTER_ERROR_TYPE_INTERNAL 1002 location_id is null.",
                "load failed ADAPTER_ERROR_TYPE_INTERNAL 1000 INVALID_PARAMETER",
                "show failed 1002 location_id is null.",
                "show failed 1000 Not loaded.",
                "loaded",
                "show failed 1000 UNKNOWN"), events);
    }
}
