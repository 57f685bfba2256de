/*
 * Robolectric tests that play a held VAST ad through the fullscreen video activity, against a
 * local ad server, and check its trackers, callbacks and close path. hold parses the shared inline
 * VAST and puts the result in FullscreenVideoAssetHolder under group "g1". The support fragment
 * then starts the activity, which takes that entry from the holder. The subscriber, registered for
 * g1/u1 in setUp, records each event bus callback in heard, so tests can assert both which
 * callbacks came and in what order. Tracker hits are sent on other threads, so they are polled
 * from server.requests.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk.VideoOmsdkSession_NoOp;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.PKV;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;
import jp.lorlevik.fluctsdk.shared.vast.VastParserTest;
import localserver.LorlevikAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LorlevikFullscreenVideoActivityTest {
    private final LorlevikAdServer server = new LorlevikAdServer();
    /**
     * Callback names in the order they arrive; a failure entry also carries its code, so a
     * wrong-path failure shows up in the assertion message.
     */
    private final List<String> heard = new ArrayList<>();
    private String base;

    /**
     * Turns each event bus callback into one entry in heard, so a test can compare the whole
     * sequence with a single equals.
     */
    private final LorlevikRewardedVideoLorlevikEventBus.Subscriber subscriber = new LorlevikRewardedVideoLorlevikEventBus.Subscriber() {
        @Override
        public void onOpened() {
            heard.add("opened");
        }

        @Override
        public void onStarted() {
            heard.add("started");
        }

        @Override
        public void onFailedToPlay(@Nullable String code, @Nullable String message) {
            heard.add("failed " + code);
        }

        @Override
        public void onClicked() {
            heard.add("clicked");
        }

        @Override
        public void onShouldReward() {
            heard.add("reward");
        }

        @Override
        public void onClosed(@NonNull Activity activity) {
            heard.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        base = server.start("lorlevik.adserver", "");
        // Only g1/u1 is subscribed, so callbacks for any other unit, such as the "none" unit in
        // the second test, never reach heard.
        LorlevikRewardedVideoLorlevikEventBus.getInstance().subscribe("g1", "u1", subscriber);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * ad[0] is read straight after parse returns, so this relies on the listener being called
     * before parse returns for an inline document with no wrapper to fetch; if parsing failed,
     * ad[0] stays null and getMediaFile throws.
     */
    private void hold(String unitId) {
        final VastAd[] ad = new VastAd[1];
        new VastParser().parse(VastParserTest.inLine(base), new VastParser.Listener() {
            @Override
            public void onParsed(VastAd vastAd) {
                ad[0] = vastAd;
            }

            @Override
            public void onFailed(ErrorContainer error, List<String> errorUrls) {
            }
        });
        // Stores the ad with its media file, a fixed advertising id and PKV, a no-op OM session
        // and a fresh tracker, so the activity needs no network except for the trackers
        // themselves.
        FullscreenVideoAssetHolder.getInstance().put("g1", unitId, ad[0], null, new AdvertisingInfo("ad-id-1", false),
                ad[0].getMediaFile(), new PKV("p", "k", "v"), true, new VideoOmsdkSession_NoOp(), new AdEventTracker(),
                new SimpleExoPlayer(20000));
    }

    private void awaitRequests(List<String> requests) throws InterruptedException {
        // Polls up to 150 times at 20 ms, about 3 s, and returns without failing; the assertion
        // that follows reports what was actually requested.
        for (int i = 0; i < 150 && !server.requests.containsAll(requests); i++) Thread.sleep(20);
    }

    @Test
    public void theHeldVideoIsStartedTrackedByQuartileAndClosed() throws Exception {
        hold("u1");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its start-up work is already queued on
        // the main looper before it is idled.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(LorlevikFullscreenVideoFragmentSupport.createInstance("g1", "u1"), "video").commitNow();
        ShadowLooper.idleMainLooper();
        // The fragment started the activity for a result; this intent is reused both to build the
        // activity and to deliver the result back later.
        Intent started = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(LorlevikFullscreenVideoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LorlevikFullscreenVideoActivity> video = Robolectric.buildActivity(LorlevikFullscreenVideoActivity.class, started).setup();
        // Advances the main-looper clock 21 s, past the inline VAST's 20 s Duration, so start, the
        // 10 s progress tracker and complete all become due.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        List<String> trackers = List.of("GET /track/imp", "GET /track/start", "GET /track/progress10", "GET /track/complete");
        awaitRequests(trackers);

        assertTrue(server.requests.toString(), server.requests.containsAll(trackers));
        // Exactly these three in this order: no click, no failure, and "closed" only after the
        // result reaches the host.
        assertEquals(List.of("opened", "started", "reward"), heard);
        // The activity consumed the held entry, so nothing remains under g1/u1.
        assertNull(FullscreenVideoAssetHolder.getInstance().getAndDelete("g1", "u1"));

        ViewGroup root = (ViewGroup) video.get().findViewById(android.R.id.content);
        // The close control is the second child of the activity's root layout, and it is visible
        // after completion.
        View close = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(video.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video.get()).getResultCode());
        // Only when the host receives the activity result does the fragment report closed, so
        // "closed" must be the last entry.
        shadowOf(host.get()).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("closed", heard.get(heard.size() - 1));
    }

    @Test
    public void withNoHeldAdTheActivityClosesAtOnce() {
        // Unit "none" was never held, so the activity finds no ad and must finish during setup
        // without emitting any callback.
        Intent intent = LorlevikFullscreenVideoActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "g1", "none");

        LorlevikFullscreenVideoActivity activity = Robolectric.buildActivity(LorlevikFullscreenVideoActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertTrue(heard.isEmpty());
    }
}
