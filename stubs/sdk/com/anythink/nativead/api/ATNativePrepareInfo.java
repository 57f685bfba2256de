package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the AnyThink SDK's prepare info: the views of a self-rendered ad that NativeAd.prepare
 * wires up.
 */
public class ATNativePrepareInfo {
    View titleView;
    View descView;
    View iconView;
    View ctaView;
    View mainImageView;
    View adFromView;
    View adLogoView;
    View closeView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    List<View> clickViewList;

    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void setDescView(View view) {
        this.descView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setCtaView(View view) {
        this.ctaView = view;
    }

    public void setMainImageView(View view) {
        this.mainImageView = view;
    }

    public void setAdFromView(View view) {
        this.adFromView = view;
    }

    public void setAdLogoView(View view) {
        this.adLogoView = view;
    }

    public void setCloseView(View view) {
        this.closeView = view;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        this.choiceViewLayoutParams = params;
    }

    public void setClickViewList(List<View> views) {
        this.clickViewList = views;
    }
}
