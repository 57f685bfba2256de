package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the AnyThink SDK's banner view: an empty FrameLayout whose load answers on the main
 * looper, failing for an empty placement id.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Loads no creative and never reports a show, click or refresh, unlike the AnyThink SDK; only
     * loaded or failed is answered.
     */
    public void loadAd() {
        final boolean fail = TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onBannerFailed(new AdError("3001", "placement id is empty"));
            } else {
                listener.onBannerLoaded();
            }
        });
    }
}
