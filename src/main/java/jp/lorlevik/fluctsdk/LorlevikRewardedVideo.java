package jp.lorlevik.fluctsdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adserver.RewardedRequestBuilder;
import app.lorlevik.rewarded.FullscreenVideoController;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

/**
 * The app's rewarded video for one (appId, unitId): its FullscreenVideoController fetches the
 * unit's config from the ad server and runs the waterfall of ad networks it names. Every instance
 * of the process must be made with equal settings.
 */
public class LorlevikRewardedVideo {
    public interface Listener extends FullscreenVideoController.FullscreenVideoListener {
    }

    /**
     * One instance per (appId, unitId); a list key compares by its elements, so equal ids share an
     * instance.
     */
    private static final Map<List<String>, LorlevikRewardedVideo> instances = new HashMap<>();

    private final FullscreenVideoController controller;

    private LorlevikRewardedVideo(FullscreenVideoController controller) {
        this.controller = controller;
    }

    /** Throws IllegalArgumentException for settings that differ from the first ones given. */
    public static synchronized LorlevikRewardedVideo getInstance(String appId, String unitId, Activity activity,
                                                                 LorlevikRewardedVideoSettings settings) {
        // Checked before the lookup, so an existing instance still rejects settings that differ.
        FullscreenVideoController.validateAndStoreSettings(settings);
        List<String> key = Arrays.asList(appId, unitId);
        LorlevikRewardedVideo video = instances.get(key);
        if (video == null) {
            video = new LorlevikRewardedVideo(new FullscreenVideoController(appId, unitId, settings,
                    LogEventDataProvider.getInstance(activity), LogEventRecorder.getInstance(activity.getApplicationContext()),
                    new RewardedRequestBuilder(), Arrays.asList(AdNetwork.values())));
            instances.put(key, video);
        }
        // Every call moves the instance to the given activity, including when it already existed.
        video.controller.attachActivity(activity);
        return video;
    }

    public void setListener(Listener listener) {
        controller.setListener(listener);
    }

    public void loadAd() {
        controller.loadAd(null);
    }

    public boolean isAdLoaded() {
        return controller.isReady();
    }

    public void show() {
        controller.showAd();
    }
}
