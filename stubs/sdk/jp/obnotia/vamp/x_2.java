package jp.obnotia.vamp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.reward.AdErrorCode;
import ads.reward.LoadingListener;
import ads.reward.TimeoutConfig;

/**
 * Stand-in for VAMP's ad core, its rewarded ad of one placement (the SDK's entry point under its
 * shipped short name): f loads it, g gives the loaded ad of a placement, h shows it once. No ad
 * network stands behind it: a load answers on the main looper, failing for an empty placement id.
 */
public final class x_2 {
    private static final Map<String, x_2> loadedAds = new ConcurrentHashMap<>();
    private final String placementId;

    private x_2(String placementId) {
        this.placementId = placementId;
    }

    /**
     * timeoutConfig and the activity are ignored: the load answers at once and never times out.
     */
    public static void f(Activity activity, final String placementId, TimeoutConfig timeoutConfig,
                         final LoadingListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onFailedToLoad(placementId, AdErrorCode.INVALID_PARAMETER);
                return;
            }
            listener.onStartedLoading(placementId, "VAMP");
            loadedAds.put(placementId, new x_2(placementId));
            listener.onLoaded(placementId, "VAMP", true, "");
            listener.onReceived(placementId);
        });
    }

    /**
     * @return the loaded, not yet shown ad of the placement, or null
     */
    public static x_2 g(String placementId) {
        return loadedAds.get(placementId);
    }

    /**
     * Shows the ad; it is gone from its placement afterwards. The placement's show listener hears,
     * on the main looper, that it opened, completed and closed, or that it failed on a finishing
     * activity.
     */
    public void h(Activity activity) {
        loadedAds.remove(placementId, this);
        boolean finishing = activity.isFinishing();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (finishing) {
                v_2.c().failed(placementId, AdErrorCode.UNKNOWN);
            } else {
                v_2.c().shown(placementId);
            }
        });
    }
}
