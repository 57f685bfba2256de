package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mintegral SDK's MBRewardVideoHandler: load answers on the main looper (an empty unit id
 * fails); show plays a loaded ad once (shown, completed, closed with a complete view) or fails.
 */
public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real Mintegral SDK, no ad is fetched: any non-empty unit id loads successfully.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            if (unitId == null || unitId.isEmpty()) {
                ready = false;
                if (listener != null) {
                    listener.onVideoLoadFail(ids, "unitId is empty");
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    /**
     * Unlike the real SDK, rewardId is ignored and nothing is displayed; shown, completed and a
     * complete-view close are posted at once.
     */
    public void show(String rewardId) {
        Handler main = new Handler(Looper.getMainLooper());
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        if (!ready) {
            main.post(() -> {
                if (listener != null) {
                    listener.onShowFail(ids, "ad is not ready");
                }
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
