/*
 * Robolectric tests that start the app with AppLauncher, call CommonFunction's per-network entry
 * points, let queued work run with idle, and compare the callbacks recorded by
 * ShadowCommonFunction in order. Each test drains the recorder with takeCalls, so every assertion
 * sees only the calls made since the previous drain. Readiness is checked through the game's ready
 * queries. The AdMob and Nend retry tests reach into manager fields by reflection to swap in a
 * working unit id or loader after a failed first load.
 */
package ads;

import android.view.ViewGroup;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppLauncher;
import com.dorsatro.witchatelier.R;
import com.dorsatro.witchatelier.SmartApplication;

import android.widget.TextView;

import net.nend.android.NendAdFullBoardLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each network's ads as the native game drives them through CommonFunction: load, ready, show
 * after the 100 ms delay, reward, close, reload; and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * A rewarded video played to the end reports start, reward and close, then the ready callback
     * from the reload that follows the close.
     */
    private static final List<String> VIDEO_SHOWN = Arrays.asList("onAdsVideoWillStart()",
            "onAdsVideoReward()", "onAdsVideoDidClose()", "onAdsVideoReady()");
    private CommonFunction game;

    @Before
    public void setUp() {
        AppLauncher.start();
        game = CommonFunction.getInstance();
    }

    /**
     * The calls are copied into a new array before reset, so clearing the recorder does not empty
     * the returned list.
     */
    private static List<String> takeCalls() {
        List<String> calls = Arrays.asList(ShadowCommonFunction.calls.toArray(new String[0]));
        ShadowCommonFunction.reset();
        return calls;
    }

    private static ViewGroup adsLayout() {
        return SmartApplication.getInstance().getAdsLayout();
    }

    @Test
    public void anyThinkRewardedVideoRewardsAndReloads() {
        game.initAnyThink("app", "key");
        game.createAnyThinkVideo("rv-1");
        idle(0);
        // The load finishes during idle(0), so the ready callback is the only call before any
        // show.
        assertEquals(Arrays.asList("onAdsVideoReady()"), takeCalls());
        assertTrue(game.isAnyThinkVideoReady());

        game.showAnyThinkVideo();
        idle(100);
        // All four calls arrive within the 100 ms idle, including the reload's ready callback.
        assertEquals(VIDEO_SHOWN, takeCalls());
    }

    @Test
    public void anyThinkNativeAdIsBoundToTheLayout() {
        game.initAnyThink("app", "key");
        game.createAnyThinkBanner(1, "nt-1", 320, 50, 160, 25, 640, 1136, 1080, 1920, true);
        idle(0);
        game.showAnyThinkBanner(1);
        idle(0);
        // Showing adds exactly one native view to the ads layout, and its title is built from the
        // placement id nt-1.
        assertEquals(1, adsLayout().getChildCount());
        TextView title = adsLayout().findViewById(R.id.native_ad_title);
        assertEquals("nt-1 title", title.getText().toString());

        game.hideAnyThinkBanner(1);
        idle(0);
        // Hiding removes that view, leaving the layout empty.
        assertEquals(0, adsLayout().getChildCount());
    }

    @Test
    public void interstitialRewardsOnCloseOnlyWhenAsked() {
        game.initAdmob();
        game.createAdmobInterstitial("unit-2", false);
        idle(0);
        assertTrue(game.isAdmobInterstitialReady("unit-2"));
        game.showAdmobInterstitial("unit-2", false);
        idle(100);
        // unit-2 was created with false, so neither a reward nor a ready callback is recorded
        // around its show and reload.
        assertEquals(Arrays.asList("onAdsInterstitialWillStart()", "onAdsInterstitialDidClose()"), takeCalls());

        game.createAdmobInterstitial("unit-3", true);
        idle(0);
        assertEquals(Arrays.asList("onAdsInterstitialReady()"), takeCalls());
        game.showAdmobInterstitial("unit-3", true);
        // Before idle the show is only scheduled, so WillStart is the only call so far.
        assertEquals(Arrays.asList("onAdsInterstitialWillStart()"), takeCalls());
        // the session lock holds while the ad shows: the game's session flag can't change
        game.setAppSession(false);
        assertTrue(game.getAppSession());
        // After the delay the ad shows and closes, rewarding first, then closing, then reporting
        // the reloaded ad ready.
        idle(100);
        assertEquals(Arrays.asList("onAdsInterstitialReward()", "onAdsInterstitialDidClose()",
                "onAdsInterstitialReady()"), takeCalls());
        // The close released the lock, so the same call now changes the session flag.
        game.setAppSession(false);
        assertFalse(game.getAppSession());
    }

    @Test
    public void admobInterstitialLoadsAgainAfterAFailedLoad() {
        game.initAdmob();
        game.createAdmobInterstitial("", false);
        idle(0);
        // the failed unit (an invalid request, no network error) gets an ad once its wait is over
        List<AdmobManager.InterstitialAdHolder> holders =
                ReflectionHelpers.getField(AdmobManager.getInstance(), "mInterstitialAds");
        // Pointing the failed holder at a valid unit lets the retry succeed.
        holders.get(0).adUnitId = "unit-4";
        idle(60000);
        // The wait is over, but the retry only starts inside this readiness poll, so this poll
        // still reports false.
        assertFalse(game.isAdmobInterstitialReady("unit-4"));
        idle(0);
        assertTrue(game.isAdmobInterstitialReady("unit-4"));
    }

    @Test
    public void nendFullBoardLoadsAgainAfterAFailedFirstLoad() {
        game.initNend();
        game.createNendFullBoard("", "1", true);
        idle(0);
        // the failed spot gets an ad once its wait is over
        List<NendManager.FullBoardAdSlot> slots =
                ReflectionHelpers.getField(NendManager.getInstance(), "fullBoardSlots");
        // With the original loader replaced, the retry that requestLoad starts uses spot 1 and key
        // "key".
        ReflectionHelpers.setField(slots.get(0), "loader",
                new NendAdFullBoardLoader(SmartApplication.getInstance(), 1, "key"));
        // After 60000 ms the failure timer clears loading. The poll then starts a load, but
        // fullBoard is still null, so it reports false until idle(0) delivers onSuccess.
        idle(60000);
        assertFalse(game.isNendFullBoardReady("1"));
        idle(0);
        assertTrue(game.isNendFullBoardReady("1"));
    }

    @Test
    public void admobRewardedVideo() {
        game.initAdmob();
        game.createAdmobVideo("unit-1");
        idle(0);
        assertTrue(game.isAdmobVideoReady());
        // Drops the ready callback from the load, so the next assertion covers only the show.
        takeCalls();
        game.showAdmobVideo();
        idle(100);
        assertEquals(VIDEO_SHOWN, takeCalls());
    }

    @Test
    public void ironSourceRewardedVideoAfterAnApsBid() {
        game.initIronSource("app", "aps-key");
        game.createIronSourceVideo("slot-v");
        idle(0);
        assertTrue(game.isIronSourceVideoReady());
        takeCalls();
        game.showIronSourceVideo("placement");
        idle(100);
        // manual load: the next poll reloads
        assertEquals(VIDEO_SHOWN.subList(0, 3), takeCalls());
        assertFalse(game.isIronSourceVideoReady());
        idle(0);
        // The false poll above started the reload, and idle(0) completes it.
        assertEquals(Arrays.asList("onAdsVideoReady()"), takeCalls());
    }

    @Test
    public void mintegralRewardedVideo() {
        game.initMintegral("app", "key");
        game.createMintegralVideo("pl-1", "unit-1");
        idle(0);
        assertTrue(game.isMintegralVideoReady());
        takeCalls();
        game.showMintegralVideo();
        idle(100);
        assertEquals(VIDEO_SHOWN, takeCalls());
    }

    @Test
    public void imobileFullScreenAd() {
        game.initImobile("publisher", "media");
        game.createImobile("spot-1", true);
        idle(0);
        assertTrue(game.isImobileReady("spot-1"));
        takeCalls();
        game.showImobile("spot-1", true);
        idle(100);
        // i-mobile interstitials follow the same order as rewarded video, with interstitial
        // callbacks.
        assertEquals(Arrays.asList("onAdsInterstitialWillStart()", "onAdsInterstitialReward()",
                "onAdsInterstitialDidClose()", "onAdsInterstitialReady()"), takeCalls());
    }

    @Test
    public void failedLoadIsNeverReadyAndAShowFails() {
        game.initAnyThink("app", "key");
        // An empty placement id makes the load fail.
        game.createAnyThinkVideo("");
        idle(0);
        assertFalse(game.isAnyThinkVideoReady());
        takeCalls();
        game.showAnyThinkVideo();
        idle(100);
        // Showing without a loaded ad reports only a failure, with no start or close.
        assertEquals(Arrays.asList("onAdsVideoFailed()"), takeCalls());
    }
}
