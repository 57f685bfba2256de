package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdInterstitial (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public class DTBAdInterstitial {
}
