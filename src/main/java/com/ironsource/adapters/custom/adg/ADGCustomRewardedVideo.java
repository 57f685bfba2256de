/*
 * Loads and shows rewarded video for mediation, keyed by the "location_id" entry of the AdData
 * configuration. loadAd keeps the Activity weakly and starts a load through x_2.f, turning load
 * callbacks into listener events. showAd looks the ad up again with x_2.g, registers a
 * ShowFailureListener through v_2.c().b and calls h with the stored Activity. This means loadAd
 * must run on the same instance before showAd.
 */
package com.ironsource.adapters.custom.adg;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.lang.ref.WeakReference;

import jp.obnotia.vamp.v_2;
import jp.obnotia.vamp.x_2;

import org.jetbrains.annotations.NotNull;

import ads.reward.AdErrorCode;
import ads.reward.LoadingListener;
import ads.reward.ShowFailureListener;
import ads.reward.TimeoutConfig;

/**
 * The AdapterAdListener overloads of loadAd and showAd, which mediation calls, hand on to the
 * overloads below that take the Object and interaction listeners.
 */
public class ADGCustomRewardedVideo extends BaseRewardedVideo {
    /**
     * Written by loadAd and read by showAd. It is weak, so the adapter does not keep the Activity
     * alive, and showAd fails with "activity is null." once the Activity is collected or if loadAd
     * never ran.
     */
    @Nullable private WeakReference<Activity> activityRef;

    public ADGCustomRewardedVideo(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public boolean isAdAvailable(@NonNull AdData adData) {
        LogUtils.logger.report("adData.config = " + adData.getConfiguration());

        // A missing key means there is no placement, so nothing can be available. A value that is
        // not a String makes this cast throw.
        String locationId = (String) adData.getConfiguration().get("location_id");
        if (locationId == null) {
            return false;
        }

        // True only when x_2.g returns an object for this location id, the same lookup showAd
        // makes before showing.
        return x_2.g(locationId) != null;
    }

    public void loadAd(@NonNull AdData adData, @NonNull Activity activity, @NonNull Object rewardedVideoAdListener) {
        LogUtils.logger.report("adData.config = " + adData.getConfiguration());
        activityRef = new WeakReference<>(activity);

        // Every result of the load is reported through this listener, so it must be a
        // RewardedVideoAdListener.
        final RewardedVideoAdListener videoAdListener = (RewardedVideoAdListener) rewardedVideoAdListener;
        String locationId = (String) adData.getConfiguration().get("location_id");
        if (locationId == null) {
            // Code 1002 marks a missing location_id in both load and show. Other failures use
            // 1000, and expiry uses 1001.
            videoAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "location_id is null.");
            return;
        }

        x_2.f(activity, locationId, new TimeoutConfig.Builder().build(), new LoadingListener() {
            @Override
            public void onFailedToLoad(@NonNull String placementId, AdErrorCode error) {
                LogUtils.logger.report("placementId = " + placementId + " error = " + error);

                // For example, NO_ADSTOCK maps to NO_FILL, and any other error code maps to
                // INTERNAL. Both are sent with code 1000 and the error's text.
                AdapterErrorType errorType = error == AdErrorCode.NO_ADSTOCK
                        ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
                        : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
                videoAdListener.onAdLoadFailed(errorType, 1000, error.toString());
            }

            // Only logged; the load result reaches mediation through onReceived or onFailedToLoad.
            public void onLoaded(@NonNull String placementId, @NonNull String adNetworkName, boolean success, @NonNull String message) {
                LogUtils.logger.report("placementId = " + placementId + " adNetworkName = " + adNetworkName + " success = " + success + " message = " + message);
            }

            public void onReceived(@NonNull String placementId) {
                LogUtils.logger.report("placementId = " + placementId);

                // Load success is signalled here, not in onLoaded.
                videoAdListener.onAdLoadSuccess();
            }

            @Override
            public void onStartedLoading(@NonNull String placementId, @NonNull String adNetworkName) {
                LogUtils.logger.report("placementId = " + placementId + " adNetworkName = " + adNetworkName);
            }
        });
    }

    public void showAd(@NonNull AdData adData, @NonNull AdapterAdInteractionListener adapterAdInteractionListener) {
        LogUtils.logger.report("adData.config = " + adData.getConfiguration());

        final RewardedVideoAdListener videoAdListener = (RewardedVideoAdListener) adapterAdInteractionListener;
        String locationId = (String) adData.getConfiguration().get("location_id");
        if (locationId == null) {
            videoAdListener.onAdShowFailed(1002, "location_id is null.");
            return;
        }

        // Each check below ends the call with onAdShowFailed before anything is shown: no ad for
        // the location id gives "Not loaded.", and a missing Activity gives "activity is null.".
        x_2 ad = x_2.g(locationId);
        if (ad == null) {
            videoAdListener.onAdShowFailed(1000, "Not loaded.");
            return;
        }

        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            videoAdListener.onAdShowFailed(1000, "activity is null.");
            return;
        }

        // The listener is registered for this location id before ad.h is called, so it is already
        // in place when showing starts.
        v_2.c().b(locationId, new ShowFailureListener() {
            @Override
            public void onFailedToShow(@NonNull String placementId, AdErrorCode error) {
                videoAdListener.onAdShowFailed(1000, error.toString());
            }

            public void onOpened(@NonNull String placementId) {
                videoAdListener.onAdOpened();
            }

            // A click is reported only at close, from the flag, and always before onAdClosed. Then
            // v_2.c().d is called with the placement id, just as onExpired does.
            public void onClosed(@NonNull String placementId, boolean clicked) {
                if (clicked) {
                    videoAdListener.onAdClicked();
                }
                videoAdListener.onAdClosed();
                v_2.c().d(placementId);
            }

            public void onExpired(@NonNull String placementId) {
                // Expiry is reported as a show failure with code 1001 and a null message.
                videoAdListener.onAdShowFailed(1001, null);
                v_2.c().d(placementId);
            }

            public void onCompleted(@NonNull String placementId) {
                // The reward follows completion and does not depend on the close callback.
                videoAdListener.onAdRewarded();
            }
        });

        ad.h(activity);
    }

    @Override
    public void loadAd(@NotNull AdData adData, @NotNull Activity activity, @NotNull AdapterAdListener adapterAdListener) {
        // The Object cast makes Java pick the overload above; without it this method would call
        // itself.
        loadAd(adData, activity, (Object) adapterAdListener);
    }

    @Override
    public void showAd(@NotNull AdData adData, @NotNull AdapterAdListener adapterAdListener) {
        // The cast to AdapterAdInteractionListener picks the overload above rather than this
        // method.
        showAd(adData, (AdapterAdInteractionListener) adapterAdListener);
    }
}
