package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the AnyThink SDK's rewarded video: load and show answer on the main looper; an empty
 * placement id fails to load, and a show with no ad ready answers a play failure.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Nothing is fetched: loading succeeds unless the placement id is empty.
     */
    public void load() {
        final boolean fail = TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !fail;
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final boolean wasReady = ready;
        ready = false;
        // The real SDK plays a video; this stub fires start, end, reward and close together in one
        // main-looper task, ignoring the activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            ATAdInfo info = new ATAdInfo();
            if (!wasReady) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad is ready"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
