package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdInterstitialListener: an interstitial's listener, video events
 * included.
 */
public interface DTBAdInterstitialListener extends DTBAdVideoListener {
}
