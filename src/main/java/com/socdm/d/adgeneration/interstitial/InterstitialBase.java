package com.socdm.d.adgeneration.interstitial;

/**
 * Empty abstract base with no members; it cannot be instantiated.
 */
public abstract class InterstitialBase {
}
