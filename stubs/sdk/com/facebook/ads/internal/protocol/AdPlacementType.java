package com.facebook.ads.internal.protocol;

/**
 * Stand-in for Facebook Audience Network's AdPlacementType (an outside SDK): the kinds of ad the bridge sets
 * listeners on.
 */
public enum AdPlacementType {
    BANNER,
    INTERSTITIAL
}
