package jp.lorlevik.fluctsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Lorlevik SDK's rewarded video, one instance per (appId, unitId): load and show
 * answer on the main looper; an empty id fails to load with NO_ADS.
 */
public class LorlevikRewardedVideo {
    public interface Listener {
        void onLoaded(String appId, String unitId);

        void onFailedToLoad(String appId, String unitId, LorlevikErrorCode errorCode);

        void onOpened(String appId, String unitId);

        void onStarted(String appId, String unitId);

        void onShouldReward(String appId, String unitId);

        void onClosed(String appId, String unitId);

        void onFailedToPlay(String appId, String unitId, LorlevikErrorCode errorCode);
    }

    private static final Map<List<String>, LorlevikRewardedVideo> instances = new HashMap<>();

    private final String appId;
    private final String unitId;
    private Listener listener;
    private boolean loaded;

    private LorlevikRewardedVideo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    public static synchronized LorlevikRewardedVideo getInstance(String appId, String unitId, Activity activity, LorlevikRewardedVideoSettings settings) {
        List<String> key = Arrays.asList(appId, unitId);
        LorlevikRewardedVideo video = instances.get(key);
        if (video == null) {
            video = new LorlevikRewardedVideo(appId, unitId);
            instances.put(key, video);
        }
        return video;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !fail;
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onFailedToLoad(appId, unitId, LorlevikErrorCode.NO_ADS);
            } else {
                listener.onLoaded(appId, unitId);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        final boolean wasLoaded = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!wasLoaded) {
                listener.onFailedToPlay(appId, unitId, LorlevikErrorCode.NOT_READY);
                return;
            }
            listener.onOpened(appId, unitId);
            listener.onStarted(appId, unitId);
            listener.onShouldReward(appId, unitId);
            listener.onClosed(appId, unitId);
        });
    }
}
