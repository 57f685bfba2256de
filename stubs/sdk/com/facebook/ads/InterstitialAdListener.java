package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's interstitial listener (an outside SDK).
 */
public interface InterstitialAdListener extends AdListener {
}
