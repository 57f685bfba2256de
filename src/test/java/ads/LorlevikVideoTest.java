package ads;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.maio.sdk.android.MaioAds;
import localserver.LorlevikAdServer;
import localserver.LorlevikLogServer;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Lorlevik rewarded video as the native game drives it through CommonFunction: the unit's config
 * comes from the local ad server, and its waterfall loads the maio creative it names.
 */
@RunWith(RobolectricTestRunner.class)
public class LorlevikVideoTest {
    private final LorlevikAdServer adServer = new LorlevikAdServer();
    private final LorlevikLogServer logServer = new LorlevikLogServer();
    private CommonFunction game;
    private String adServerUrl;

    @Before
    public void setUp() throws Exception {
        // The URL is kept so the config's tracking_event points back at this same server.
        adServerUrl = adServer.start("lorlevik.adserver", "");
        logServer.start("lorlevik.log", "/log");
        // zone-1 under media-1 is what config("zone-1", "media-1") names, so the maio creative has
        // something to load.
        MaioAds.TestMedia.addZone("media-1", "zone-1");
        AppLauncher.start();
        game = CommonFunction.getInstance();
        game.initLorlevik();
    }

    @After
    public void tearDown() {
        adServer.stop();
        logServer.stop();
    }

    /**
     * Takes a copy before resetting, so the next assertion sees only the calls made after this
     * one.
     */
    private static List<String> takeCalls() {
        List<String> calls = Arrays.asList(ShadowCommonFunction.calls.toArray(new String[0]));
        ShadowCommonFunction.reset();
        return calls;
    }

    /** Lets real time pass for the request's thread, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. A timeout returns quietly, so callers assert the
        // condition afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits until the failed load's answer has been handled: once onFailedToLoad's 60 s hold is
     * over, the game's next check asks the server again, its requests reaching the given count.
     */
    private void awaitRetryAfterHold(int requests) throws InterruptedException {
        await(() -> {
            // Each round moves the looper clock 60 s, past the hold, before the readiness check
            // asks the server again.
            idle(60000);
            game.isLorlevikVideoReady();
            return adServer.requests.size() >= requests;
        });
        // await gives up without failing, so a missing retry is caught here.
        assertTrue(adServer.requests.size() >= requests);
    }

    private String config(String zoneId, String mediaId) {
        return "{\"ignore_local_settings\":false,\"opportunity_based\":false,\"creatives\":["
                + "{\"class_name\":\"LorlevikRewardedVideoMaio\",\"priority\":1,"
                + "\"params\":{\"media_id\":\"" + mediaId + "\",\"zone_id\":\"" + zoneId + "\"},"
                + "\"tracking_event\":\"" + adServerUrl + "/track/" + zoneId + "\"}]}";
    }

    @Test
    public void theMaioCreativeOfTheConfigLoadsShowsRewardsAndReloads() throws Exception {
        adServer.ads.put("group-1/unit-1", config("zone-1", "media-1"));
        game.createLorlevikVideo("group-1", "unit-1");
        // Waits for the first callback only. The assertion below requires that it is the only one.
        await(() -> !ShadowCommonFunction.calls.isEmpty());
        assertEquals(Arrays.asList("onAdsVideoReady()"), takeCalls());
        assertTrue(game.isLorlevikVideoReady());

        game.showLorlevikVideo();
        idle(100);
        // Four calls: the three from the show, then onAdsVideoReady from the reload that follows
        // the close.
        await(() -> ShadowCommonFunction.calls.size() == 4);
        assertEquals(Arrays.asList("onAdsVideoWillStart()", "onAdsVideoReward()", "onAdsVideoDidClose()",
                "onAdsVideoReady()"), takeCalls());
        // the start was tracked at the creative's URL; the config was asked for twice
        await(() -> adServer.requests.stream().anyMatch(r -> r.equals("GET /track/zone-1")));
        assertTrue(adServer.requests.contains("GET /track/zone-1"));
        // Two config fetches: the first load, and the reload after the close.
        assertEquals(2, adServer.requests.stream().filter(r -> r.startsWith("GET /sdk/a/rv/")).count());
    }

    private static String creative(String className, int priority) {
        return "{\"class_name\":\"" + className + "\",\"priority\":" + priority + ",\"params\":{}}";
    }

    @Test
    public void creativesTheAppCannotPlayAreSkipped() throws Exception {
        // an unknown class name and AppLovin (switched off by the app) are dropped, Pangle has no
        // custom event in the app: maio, last in the waterfall, is the one loaded
        String maio = config("zone-1", "media-1");
        // Puts the three extra creatives ahead of maio's, each at priority 0.
        adServer.ads.put("group-1/unit-2", maio.replace("\"creatives\":[", "\"creatives\":["
                + creative("LorlevikRewardedVideoUnknown", 0) + "," + creative("LorlevikRewardedVideoAppLovin", 0) + ","
                + creative("LorlevikRewardedVideoPangle", 0) + ","));
        game.createLorlevikVideo("group-1", "unit-2");
        await(() -> !ShadowCommonFunction.calls.isEmpty());
        assertEquals(Arrays.asList("onAdsVideoReady()"), takeCalls());
        assertTrue(game.isLorlevikVideoReady());

        // with only Pangle's creative nothing can load, and the unit is not ready
        adServer.ads.put("group-1/unit-3", "{\"ignore_local_settings\":false,\"opportunity_based\":false,\"creatives\":["
                + creative("LorlevikRewardedVideoPangle", 0) + "]}");
        game.createLorlevikVideo("group-1", "unit-3");
        // Three config requests: one for unit-2, one for unit-3, then unit-3's retry once its 60 s
        // hold is over.
        awaitRetryAfterHold(3);
        assertFalse(game.isLorlevikVideoReady());
        game.showLorlevikVideo();
        idle(100);
        assertEquals(Arrays.asList("onAdsVideoFailed()"), takeCalls());
    }

    @Test
    public void noAdFromTheServerIsNeverReadyAndAShowFails() throws Exception {
        game.createLorlevikVideo("group-1", "unit-without-ads");
        // Two config requests: the first load, then the retry after the 60 s hold. The server
        // holds no entry for this unit.
        awaitRetryAfterHold(2);
        assertFalse(game.isLorlevikVideoReady());

        game.showLorlevikVideo();
        idle(100);
        assertEquals(Arrays.asList("onAdsVideoFailed()"), takeCalls());
    }
}
