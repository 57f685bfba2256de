/*
 * Tests the DRM helpers and the ad adapter on Robolectric. DRM sessions are dynamic proxies of
 * media3's DrmSession that return a given key-status map and log every other call with the
 * session's name, so the order of acquire and release can be checked. The adapter is subclassed
 * only to expose its map of loaded ads, which is read after the main looper has run.
 */
package app.runtime;

import adcore.AdMetadata;

import adformats.InterstitialAd;
import adformats.RewardedAd;

import ads.unityar.UnityArAdapter;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.drm.DrmSession;

import drm.DrmSessionInfo;
import drm.DrmSessionUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DRM helpers on media3's DrmSession and the Unity SCAR adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmAndScarTest {

    /** A DrmSession that answers the given key status and records acquire/release with its name. */
    private static DrmSession session(String name, Map<String, String> keyStatus, List<String> calls) {
        // Every method except queryKeyStatus is appended as "method name" and answered with null,
        // so the list records acquire and release in call order.
        return (DrmSession) Proxy.newProxyInstance(DrmSession.class.getClassLoader(), new Class<?>[] {DrmSession.class},
            (proxy, method, args) -> {
                if (method.getName().equals("queryKeyStatus")) {
                    return keyStatus;
                }
                calls.add(method.getName() + " " + name);
                return null;
            });
    }

    @Test
    public void drmHelpersReadDurationsAndSwapSessions() {
        List<String> calls = new ArrayList<>();
        // Trace: "120" parses to 120L, while "abc" does not parse and the helper gives
        // Long.MIN_VALUE + 1 for it, as the second assertion shows.
        Pair durations = DrmSessionInfo.getRemainingDurations(session("s", Map.of(
            "LicenseDurationRemaining", "120", "PlaybackDurationRemaining", "abc"), calls));
        assertEquals(120L, durations.first);
        assertEquals(Long.MIN_VALUE + 1, durations.second);
        // A session whose key status is null gives no pair at all, not a pair of defaults.
        assertNull(DrmSessionInfo.getRemainingDurations(session("s", null, calls)));

        DrmSession old = session("old", null, calls);
        // Replacing old with new acquires new before releasing old; replacing a session with
        // itself makes no call, so the list holds just these two entries.
        DrmSessionUtils.replaceSession(old, session("new", null, calls));
        DrmSessionUtils.replaceSession(old, old);
        assertEquals(List.of("acquire new", "release old"), calls);
    }

    /** Shows the adapter's loaded ads, which its base keeps for subclasses. */
    private static class ScarAdapter extends UnityArAdapter {
        ScarAdapter() {
            super(null, "game-1");
        }

        Map<String, Object> loaded() {
            return b;
        }
    }

    @Test
    public void scarAdapterKeepsLoadedRewardedAndInterstitialAdsByKey() {
        Context context = RuntimeEnvironment.getApplication();
        ScarAdapter adapter = new ScarAdapter();
        adapter.d(context, new AdMetadata("rewarded-1"), null);
        adapter.f(context, new AdMetadata("interstitial-1"), null);
        // An empty metadata string is passed; the key-set check below shows it leaves no entry.
        adapter.f(context, new AdMetadata(""), null);
        adapter.e(context, new RelativeLayout(context), new AdMetadata("banner-1"), 320, 50, null);
        // Idling the main looper runs whatever the calls above posted to it before the map is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // the banner is never kept, nor an ad whose load failed
        assertEquals(Set.of("rewarded-1", "interstitial-1"), adapter.loaded().keySet());
        // instanceof is false for a null value too, so these confirm each key maps to an ad of the
        // expected format.
        assertTrue(adapter.loaded().get("rewarded-1") instanceof RewardedAd);
        assertTrue(adapter.loaded().get("interstitial-1") instanceof InterstitialAd);
    }
}
