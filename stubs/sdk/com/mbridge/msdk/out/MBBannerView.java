package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mintegral SDK's MBBannerView: a plain FrameLayout whose load answers the listener on
 * the main looper (an empty unit id fails, any other loads). No refresh and no rendering.
 */
public class MBBannerView extends FrameLayout {
    private BannerSize size;
    private String placementId;
    private String unitId;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    /**
     * Stored only: this stub never reloads, while the Mintegral banner refreshes itself on this
     * interval.
     */
    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || listener == null) {
                return;
            }
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            if (unitId == null || unitId.isEmpty()) {
                listener.onLoadFailed(ids, "unitId is empty");
            } else {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
    }
}
