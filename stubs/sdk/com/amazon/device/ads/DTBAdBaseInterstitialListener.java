package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdBaseInterstitialListener (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public interface DTBAdBaseInterstitialListener {
}
