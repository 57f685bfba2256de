package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for maio's SDK (a static API, one listener for the app). A media's zones are those put
 * in {@link TestMedia}, as maio's dashboard would hold them. init answers on the main looper:
 * onInitialized, then onChangedCanShow(zone, true) for each zone of the media, or
 * onFailed(AD_STOCK_OUT) when it has none. A zone of the media can show once it is initialised; show
 * answers opened, started, finished (not skipped), closed.
 */
public class MaioAds {
    private static final int DURATION_SECONDS = 15;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String initializedMediaId;
    private static MaioAdsListenerInterface listener;
    private static boolean testMode;

    private MaioAds() {
    }

    /** The zones of each media id. */
    public static final class TestMedia {
        static final Map<String, Set<String>> zones = new HashMap<>();

        private TestMedia() {
        }

        public static synchronized void addZone(String mediaId, String zoneId) {
            zones.computeIfAbsent(mediaId, id -> new HashSet<>()).add(zoneId);
        }
    }

    /**
     * A fixed text, unlike maio, which returns its real SDK version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setAdTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void init(Activity activity, String mediaId, MaioAdsListenerInterface maioListener) {
        listener = maioListener;
        final Set<String> zones;
        synchronized (TestMedia.class) {
            zones = new HashSet<>(TestMedia.zones.getOrDefault(mediaId, new HashSet<>()));
        }
        main.post(() -> {
            listener.onInitialized();
            if (zones.isEmpty()) {
                listener.onFailed(FailNotificationReason.AD_STOCK_OUT, "");
            }
            initializedMediaId = mediaId;
            for (String zone : zones) {
                listener.onChangedCanShow(zone, true);
            }
        });
    }

    public static boolean canShow(String zoneId) {
        synchronized (TestMedia.class) {
            return initializedMediaId != null
                    && TestMedia.zones.getOrDefault(initializedMediaId, new HashSet<>()).contains(zoneId);
        }
    }

    public static void show(final String zoneId) {
        if (!canShow(zoneId)) {
            return;
        }
        main.post(() -> {
            listener.onOpenAd(zoneId);
            listener.onStartedAd(zoneId);
            listener.onFinishedAd(DURATION_SECONDS, false, DURATION_SECONDS, zoneId);
            listener.onClosedAd(zoneId);
        });
    }
}
