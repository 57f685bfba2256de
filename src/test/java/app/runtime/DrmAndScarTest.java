package app.runtime;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import drm.ClearKeyDrm;
import drm.DrmSessionInfo;
import drm.DrmSessionUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DRM helpers on media3's DrmSession and the Unity SCAR adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmAndScarTest {

    /** A DrmSession that answers the given key status and records acquire/release with its name. */
    private static DrmSession session(String name, Map<String, String> keyStatus, List<String> calls) {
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
        Pair durations = DrmSessionInfo.getRemainingDurations(session("s", Map.of(
            "LicenseDurationRemaining", "120", "PlaybackDurationRemaining", "abc"), calls));
        assertEquals(120L, durations.first);
        assertEquals(Long.MIN_VALUE + 1, durations.second);
        assertNull(DrmSessionInfo.getRemainingDurations(session("s", null, calls)));

        DrmSession old = session("old", null, calls);
        DrmSessionUtils.replaceSession(old, session("new", null, calls));
        DrmSessionUtils.replaceSession(old, old);
        assertEquals(List.of("acquire new", "release old"), calls);

        // read once, when ClearKeyDrm is first loaded
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("AFTM");
        assertTrue(ClearKeyDrm.isAmazonFireTv);
    }
}
