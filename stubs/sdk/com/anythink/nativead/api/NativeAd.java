package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the AnyThink SDK's loaded native ad: a self-render (non-express) ad whose prepare
 * wires the click views and the close view to the listeners.
 */
public class NativeAd {
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.material = new ATNativeMaterial(placementId);
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        adView.removeAllViews();
        if (selfRenderView != null) {
            adView.addView(selfRenderView);
        }
    }

    /**
     * Only click views and the close view get listeners here; this stub never reports impressions
     * or video events, which the real SDK does, and passes each callback a blank ATAdInfo.
     */
    public void prepare(ATNativeAdView adView, ATNativePrepareInfo info) {
        if (info.clickViewList != null) {
            for (View view : info.clickViewList) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (eventListener != null) {
                            eventListener.onAdClicked(adView, new ATAdInfo());
                        }
                    });
                }
            }
        }
        if (info.closeView != null) {
            info.closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(adView, new ATAdInfo());
                }
            });
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
