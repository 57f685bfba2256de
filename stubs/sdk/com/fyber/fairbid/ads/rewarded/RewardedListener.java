package com.fyber.fairbid.ads.rewarded;

/**
 * Stand-in for Fyber FairBid's rewarded listener (an outside SDK).
 */
public interface RewardedListener {
}
