package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a rewarded ad hands out (opaque here).
 */
public interface RewardItem {
}
