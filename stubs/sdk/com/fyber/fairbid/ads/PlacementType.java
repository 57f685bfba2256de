package com.fyber.fairbid.ads;

/**
 * Stand-in for Fyber FairBid's PlacementType (an outside SDK).
 */
public enum PlacementType {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
