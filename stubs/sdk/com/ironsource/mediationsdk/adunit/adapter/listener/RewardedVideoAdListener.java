package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

/**
 * Stand-in for ironSource mediation's RewardedVideoAdListener: what a rewarded-video adapter
 * reports back to mediation, the reward on top of the load and show events.
 */
public interface RewardedVideoAdListener extends AdapterAdInteractionListener {
    void onAdRewarded();
}
