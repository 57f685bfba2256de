package com.ironsource.mediationsdk.adunit.adapter;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

/**
 * Stand-in for ironSource mediation's BaseRewardedVideo: the rewarded-video part of a custom
 * adapter, made with the network's settings; mediation asks it to load, show and say whether an ad
 * is available.
 */
public abstract class BaseRewardedVideo {
    public BaseRewardedVideo(NetworkSettings networkSettings) {
    }

    public abstract boolean isAdAvailable(AdData adData);

    public abstract void loadAd(AdData adData, Activity activity, AdapterAdListener listener);

    public abstract void showAd(AdData adData, AdapterAdListener listener);
}
