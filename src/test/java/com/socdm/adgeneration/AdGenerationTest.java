/*
 * Starts a local ad server and the app, sets up AdGeneration through the game's CommonFunction
 * bridge, and clears the log. The banner tests then check three things: the children of the app's
 * ads layout and of each ADG banner, the server's request list, and the messages logged under the
 * ADG tag. Ad responses arrive asynchronously, so await polls a condition and lets main-looper
 * work run between checks. The last test drives ADGPlayerAdManager with local files to see its
 * ready and cache-error callbacks.
 */
package com.socdm.adgeneration;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;
import com.dorsatro.witchatelier.SmartApplication;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.vast.VastAd;

import localserver.AdGenerationServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdGeneration's banners as the native game drives them through CommonFunction, each load going through the
 * SDK's RequestLoader to the local ad server; and the video ad's media caching.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGenerationTest {
    /**
     * Records each request it receives as method, path and query in requests; it is started and
     * stopped around every test.
     */
    private final AdGenerationServer server = new AdGenerationServer();
    private ActivityController<AppActivity> activity;
    private CommonFunction game;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = AppLauncher.start();
        game = CommonFunction.getInstance();
        game.initAdGeneration();
        // Cleared after setup so that adgLog only sees messages caused by the test, which the
        // exact list in emptyLocationIdStopsWithAWarning relies on.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a server address changed by one test does not carry into the next.
        System.clearProperty("adg.server");
    }

    private static ViewGroup adsLayout() {
        return SmartApplication.getInstance().getAdsLayout();
    }

    /**
     * Checks up to 500 times, 10 ms apart (about five seconds), calling idle(0) between checks,
     * then asserts the condition so that a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The text of each ADG-tagged log entry, in the order it was logged.
     */
    private static List<String> adgLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADG")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannerLoadsFromTheAdServerShowsHidesAndReloadsOnResume() throws Exception {
        game.createAdGenerationBanner(7, "location-1", 320, 50, 160, 25, 640, 1136, 1080, 1920, false);
        game.showAdGenerationBanner(7);
        idle(0);
        assertEquals(1, adsLayout().getChildCount());
        ADG banner = (ADG) adsLayout().getChildAt(0);
        // 540 equals 320 × 1080 / 640, the banner width scaled from the 640 width to the 1080 one.
        assertEquals(540, banner.getLayoutParams().width);
        // The ad WebView is added only after the server's reply comes in, hence the wait.
        await(() -> banner.getChildCount() == 1);
        assertEquals(Collections.singletonList("GET /adsv/v1?id=location-1"), server.requests);
        WebView ad = (WebView) banner.getChildAt(0);
        assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("banner for location-1"));

        // Pausing and resuming the activity sends a second request, and the banner again ends up
        // with a single child.
        activity.pause().resume();
        await(() -> server.requests.size() == 2);
        await(() -> banner.getChildCount() == 1);

        game.hideAdGenerationBanner(7);
        idle(0);
        // Hiding takes the banner out of the ads layout.
        assertEquals(0, adsLayout().getChildCount());
    }

    @Test
    public void emptyLocationIdStopsWithAWarning() throws Exception {
        game.createAdGenerationBanner(7, "", 320, 50, 160, 25, 640, 1136, 1080, 1920, false);
        game.showAdGenerationBanner(7);
        idle(0);
        // With an empty location id, the load logs its start and the warning and sends nothing to
        // the server.
        assertEquals(Arrays.asList("Start loadRequest.", "locationid isn't set."), adgLog());
        assertEquals(0, server.requests.size());
    }

    @Test
    public void serverFailureIsACommunicationErrorAndTheNextLoadAsksAgain() throws Exception {
        String adsv = System.getProperty("adg.server");
        // Keeps the host but points at a path the server does not serve, so the request fails.
        System.setProperty("adg.server", adsv.replace("/adsv/v1", "/gone"));
        game.createAdGenerationBanner(7, "location-1", 320, 50, 160, 25, 640, 1136, 1080, 1920, false);
        game.showAdGenerationBanner(7);
        await(() -> adgLog().contains("Failed to receive an ad: COMMUNICATION_ERROR"));
        ADG banner = (ADG) adsLayout().getChildAt(0);
        // No ad view is added after the failure, but the banner stays in the layout at index 0 for
        // the next load.
        assertEquals(0, banner.getChildCount());

        System.setProperty("adg.server", adsv);
        activity.pause().resume();
        await(() -> banner.getChildCount() == 1);
        // Both requests are recorded: the failure did not stop the reload on resume from asking
        // again at the restored path.
        assertEquals(Arrays.asList("GET /gone?id=location-1", "GET /adsv/v1?id=location-1"), server.requests);
    }

    @Test
    public void cachedResponseGivesTheNextAdThenNoAdThenTheServerIsAskedAgain() throws Exception {
        // This banner is in no layout, and ResponseListener is given JSON directly, so no request
        // reaches the server.
        ADG banner = new ADG(RuntimeEnvironment.getApplication());
        banner.setLocationId("location-2");
        // The first entry has a network and no adm, and the markup loaded is the second entry's.
        new ResponseListener(banner).handleResponse("{\"ads\":[{\"network\":\"other\"},{\"adm\":\"<b>second</b>\"}]}");
        idle(0);
        assertEquals("<b>second</b>", shadowOf((WebView) banner.getChildAt(0)).getLastLoadDataWithBaseURL().data);

        // A list whose only entry has no markup ends as NO_AD, with the earlier ad removed and
        // still no request sent.
        new ResponseListener(banner).handleResponse("{\"ads\":[{}]}");
        idle(0);
        assertEquals(0, banner.getChildCount());
        assertTrue(adgLog().contains("Failed to receive an ad: NO_AD"));
        assertEquals(0, server.requests.size());

        // start is what finally sends a request, here for location-2.
        banner.start();
        await(() -> banner.getChildCount() == 1);
        assertEquals(Collections.singletonList("GET /adsv/v1?id=location-2"), server.requests);
    }

    @Test
    public void videoAdIsReadyOnceItsMediaIsCachedAndFailsWhenItCannotBe() throws Exception {
        List<String> player = new ArrayList<>();
        ADGPlayerAdManager manager = new ADGPlayerAdManager(new ADGPlayerAdManager.Player() {
            @Override
            public void onReadyToPlayAd() {
                player.add("ready");
            }

            @Override
            public void onFailedToPlayAd(ADGPlayerError error) {
                player.add(error.name());
            }
        });
        // A three-byte temporary file; its file URI is the media URL, so caching reads it locally.
        File media = File.createTempFile("media", ".mp4");
        Files.write(media.toPath(), new byte[]{1, 2, 3});
        manager.loadAd(RuntimeEnvironment.getApplication(), new VastAd(media.toURI().toString()));
        await(() -> player.size() == 1);
        // The same URI with a suffix names no file, so caching fails and the player gets
        // CACHE_SERVICE_ERROR instead of ready.
        manager.loadAd(RuntimeEnvironment.getApplication(), new VastAd(media.toURI() + ".missing"));
        await(() -> player.size() == 2);
        assertEquals(Arrays.asList("ready", "CACHE_SERVICE_ERROR"), player);

        // After reset, a load only logs Already reset. and calls neither callback, so the player
        // list stays at two.
        manager.reset();
        manager.loadAd(RuntimeEnvironment.getApplication(), new VastAd(media.toURI().toString()));
        await(() -> adgLog().contains("Already reset."));
        assertEquals(2, player.size());
    }
}
