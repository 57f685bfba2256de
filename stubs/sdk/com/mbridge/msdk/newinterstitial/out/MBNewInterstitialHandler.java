package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for the Mintegral SDK's MBNewInterstitialHandler: load answers on the main looper (an empty unit
 * id fails); show plays a loaded ad once (shown, completed, closed) or fails.
 */
public class MBNewInterstitialHandler {
    private final String placementId;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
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
                    listener.onResourceLoadFail(ids, "unitId is empty");
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    /**
     * Unlike the real SDK, nothing is displayed; shown, completed and closed are posted at once,
     * without user action.
     */
    public void show() {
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
