/*
 * The key given to init is only checked for being non-empty, and each load succeeds on that alone,
 * whereas the LevelPlay SDK checks the key and fills ads from its networks.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the ironSource LevelPlay SDK's IronSource facade: one interstitial, one manually loaded
 * rewarded video and banners. Every answer is posted on the main looper; no network, nothing rendered.
 */
public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO,
        BANNER
    }

    /** A load made while the SDK has no app key (init not called, or called with an empty key). */
    private static final int ERROR_NO_APP_KEY = 508;
    /** A show made while no ad of that unit is loaded. */
    private static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static String appKey;
    private static boolean consent;
    private static final Map<String, JSONObject> networkData = new HashMap<>();

    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean rewardedReady;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean hasAppKey() {
        return appKey != null && !appKey.isEmpty();
    }

    private static IronSourceError noAppKeyError() {
        return new IronSourceError(ERROR_NO_APP_KEY, "init was not called with an app key");
    }

    public static void init(Activity activity, String key, InitializationListener listener) {
        appKey = key;
        post(() -> {
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void setConsent(boolean consentGiven) {
        consent = consentGiven;
    }

    /** Keeps the bidding data of a network (for example "APS"); the next loads would carry it. */
    public static void setNetworkData(String networkKey, JSONObject data) {
        // No load in this stub reads the stored data.
        networkData.put(networkKey, data);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    // Interstitial

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (!hasAppKey()) {
                interstitialReady = false;
                if (listener != null) {
                    listener.onAdLoadFailed(noAppKeyError());
                }
                return;
            }
            interstitialReady = true;
            if (listener != null) {
                listener.onAdReady(new AdInfo(AD_UNIT.INTERSTITIAL.toString()));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        AdInfo info = new AdInfo(AD_UNIT.INTERSTITIAL.toString());
        if (!interstitialReady) {
            post(() -> {
                if (interstitialListener != null) {
                    interstitialListener.onAdShowFailed(new IronSourceError(ERROR_NO_ADS_TO_SHOW, "no interstitial loaded"), info);
                }
            });
            return;
        }
        interstitialReady = false;
        // Opened, show-succeeded and closed are posted back to back, so closed follows at once,
        // unlike a real ad, which closes only when the user dismisses it.
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onAdOpened(info);
            }
        });
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onAdShowSucceeded(info);
            }
        });
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onAdClosed(info);
            }
        });
    }

    // Rewarded video (manual load)

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedReady;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedListener;
            if (!hasAppKey()) {
                rewardedReady = false;
                if (listener != null) {
                    listener.onAdLoadFailed(noAppKeyError());
                }
                return;
            }
            rewardedReady = true;
            if (listener != null) {
                listener.onAdReady(new AdInfo(AD_UNIT.REWARDED_VIDEO.toString()));
            }
        });
    }

    public static void showRewardedVideo(String placementName) {
        AdInfo info = new AdInfo(AD_UNIT.REWARDED_VIDEO.toString());
        if (!rewardedReady) {
            post(() -> {
                if (rewardedListener != null) {
                    rewardedListener.onAdShowFailed(new IronSourceError(ERROR_NO_ADS_TO_SHOW, "no rewarded video loaded"), info);
                }
            });
            return;
        }
        rewardedReady = false;
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.onAdOpened(info);
            }
        });
        post(() -> {
            if (rewardedListener != null) {
                // Every show grants the reward here, while LevelPlay rewards only a video that is
                // watched long enough.
                rewardedListener.onAdRewarded(new Placement(placementName), info);
            }
        });
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.onAdClosed(info);
            }
        });
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored here, but LevelPlay lays the banner out at the size given.
        return new IronSourceBannerLayout(activity);
    }

    /** A null layout is ignored; a layout destroyed before the answer gets none. */
    public static void loadBanner(IronSourceBannerLayout layout, String placementName) {
        if (layout == null) {
            return;
        }
        post(() -> {
            if (layout.destroyed || layout.listener == null) {
                return;
            }
            if (!hasAppKey()) {
                layout.listener.onAdLoadFailed(noAppKeyError());
                return;
            }
            layout.listener.onAdLoaded(new AdInfo(AD_UNIT.BANNER.toString()));
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        if (layout != null) {
            layout.destroyed = true;
        }
    }
}
