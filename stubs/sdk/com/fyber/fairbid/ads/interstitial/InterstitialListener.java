package com.fyber.fairbid.ads.interstitial;

/**
 * Stand-in for Fyber FairBid's interstitial listener (an outside SDK).
 */
public interface InterstitialListener {
}
