/*
 * These tests drive nend interstitial videos through the CommonFunction calls the native game
 * makes, with ads served by the local NendServer, whose requests list records each HTTP call. The
 * loaders work on their own threads, so runUntil alternates real sleeps with idling the main
 * looper until a condition holds. takeCalls empties ShadowCommonFunction's record, so each
 * assertion sees only the native callbacks since the previous take. initNend runs in setUp before
 * any create call.
 */
package net.nend.android;

import android.os.SystemClock;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppLauncher;

import localserver.NendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * nend interstitial videos as the native game drives them through CommonFunction: the ad comes from
 * the local nend server (NendServer), loaded on the loaders' own threads and handed back on the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class NendInterstitialVideoTest {
    private final NendServer server = new NendServer();
    private CommonFunction game;

    @Before
    public void setUp() throws Exception {
        server.start();
        AppLauncher.start();
        game = CommonFunction.getInstance();
        game.initNend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> takeCalls() {
        // toArray on the synchronized list is a single locked call, so the copy is consistent even
        // if a loader thread adds to the list meanwhile.
        List<String> calls = Arrays.asList(ShadowCommonFunction.calls.toArray(new String[0]));
        ShadowCommonFunction.reset();
        return calls;
    }

    /** Lets the loaders' threads work while the main looper runs, each round advancing its clock. */
    private boolean runUntil(BooleanSupplier done, long stepMillis) throws InterruptedException {
        // The loop runs at most 500 rounds, about 5 s of real sleep, and returns false if the
        // condition never holds. With stepMillis 1000, the 60 s hold-off needs at least 60 rounds.
        for (int i = 0; i < 500; i++) {
            idle(stepMillis);
            if (done.getAsBoolean()) {
                return true;
            }
            // The loaders' threads are not on the main looper, so only this real sleep gives them
            // time to answer.
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void videoFromTheServerBecomesReadyAndPlays() throws Exception {
        game.createNendInterstitialVideo("key", "1", "fallback-key", "2", true);
        assertTrue(runUntil(() -> game.isNendInterstitialVideoReady("1"), 0));
        // One ready video took two requests: a POST for the ad, then a GET for the video it names.
        assertEquals(Arrays.asList("POST /nend2/video", "GET /video/1"), server.requests);
        assertEquals(Arrays.asList("onAdsInterstitialReady()"), takeCalls());

        game.showNendInterstitialVideo("1", true);
        idle(100);
        // All three callbacks arrive within 100 ms of looper time after the show.
        assertEquals(Arrays.asList("onAdsInterstitialWillStart()", "onAdsInterstitialReward()",
                "onAdsInterstitialDidClose()"), takeCalls());
        // the close asks the server for the next ad
        assertTrue(runUntil(() -> game.isNendInterstitialVideoReady("1"), 0));
        // The first two requests plus the POST and GET for the next ad make 4.
        assertEquals(4, server.requests.size());
    }

    @Test
    public void noAdFailsTheLoadAndRetriesAfterAMinute() throws Exception {
        long start = SystemClock.uptimeMillis();
        game.createNendInterstitialVideo("", "1", "", "0", true);
        // the failed load holds off the next one for 60 s of the main looper's clock
        assertTrue(runUntil(() -> !game.isNendInterstitialVideoReady("1") && server.requests.size() == 2, 1000));
        assertTrue(SystemClock.uptimeMillis() - start >= 60000);
        assertEquals(Arrays.asList("POST /nend2/video", "POST /nend2/video"), server.requests);

        game.showNendInterstitialVideo("1", true);
        // No idle comes before takeCalls, so showing an ad that is not ready calls
        // onAdsInterstitialFailed before show returns.
        assertEquals(Arrays.asList("onAdsInterstitialFailed()"), takeCalls());
    }

    @Test
    public void noVideoFallsBackToTheFullBoard() throws Exception {
        // The first key is empty, but a fallback key is given.
        game.createNendInterstitialVideo("", "1", "fallback-key", "2", true);
        assertTrue(runUntil(() -> game.isNendInterstitialVideoReady("1"), 0));
        // The ad became ready after a single POST with no video GET, so it came from the fallback.
        assertEquals(Arrays.asList("POST /nend2/video"), server.requests);
        // The ready callback is dropped here so the next assertion sees only the playback
        // callbacks.
        takeCalls();

        game.showNendInterstitialVideo("1", true);
        idle(100);
        assertEquals(Arrays.asList("onAdsInterstitialWillStart()", "onAdsInterstitialReward()",
                "onAdsInterstitialDidClose()"), takeCalls());
    }
}
