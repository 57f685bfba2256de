package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's rewarded video listener (an outside SDK).
 */
public interface RewardedVideoAdListener extends AdListener {
}
