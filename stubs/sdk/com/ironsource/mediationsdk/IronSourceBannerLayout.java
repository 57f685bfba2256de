package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Stand-in for the ironSource SDK's IronSourceBannerLayout: a plain FrameLayout made by
 * IronSource.createBanner that holds the banner's listener; nothing is rendered.
 */
public class IronSourceBannerLayout extends FrameLayout {
    LevelPlayBannerListener listener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }
}
