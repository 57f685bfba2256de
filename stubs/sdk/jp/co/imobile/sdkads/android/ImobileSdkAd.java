package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the i-mobile SDK's static spot API: a started spot gets an ad ready on the main
 * looper (an empty spot id fails with PARAM) and readies the next one after each close until stopped.
 */
public class ImobileSdkAd {
    private static class Spot {
        ImobileSdkAdListener listener;
        boolean started;
        boolean ready;
    }

    private static final Map<String, Spot> spots = new HashMap<>();
    private static boolean testMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    /**
     * Only the spot id is kept. The activity, publisher id and media id are dropped here, while
     * the real i-mobile SDK uses the publisher and media ids to request the spot's ads.
     */
    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        if (!spots.containsKey(spotId)) {
            spots.put(spotId, new Spot());
        }
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        Spot spot = spots.get(spotId);
        if (spot != null) {
            spot.listener = listener;
        }
    }

    public static void start(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot == null) {
            return;
        }
        spot.started = true;
        if (!spot.ready) {
            load(spotId, spot);
        }
    }

    public static void stop(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot != null) {
            spot.started = false;
        }
    }

    public static void showAd(Activity activity, String spotId) {
        final Spot spot = spots.get(spotId);
        if (spot == null) {
            return;
        }
        final boolean wasReady = spot.ready;
        spot.ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spot.listener == null) {
                return;
            }
            if (!wasReady) {
                spot.listener.onFailed(FailNotificationReason.AD_NOT_READY);
                return;
            }
            spot.listener.onAdShowCompleted();
            spot.listener.onAdCloseCompleted();
            if (spot.started) {
                load(spotId, spot);
            }
        });
    }

    public static void activityDestory() {
        spots.clear();
    }

    private static void load(String spotId, Spot spot) {
        final boolean fail = TextUtils.isEmpty(spotId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!spot.started || spots.get(spotId) != spot) {
                return;
            }
            spot.ready = !fail;
            if (spot.listener == null) {
                return;
            }
            if (fail) {
                spot.listener.onFailed(FailNotificationReason.PARAM);
            } else {
                spot.listener.onAdReadyCompleted();
            }
        });
    }
}
