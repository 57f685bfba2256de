package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

/**
 * Stand-in for Fyber FairBid's Rewarded (an outside SDK): keeps the app's rewarded listener.
 */
public class Rewarded {
    private static RewardedListener listener;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }
}
