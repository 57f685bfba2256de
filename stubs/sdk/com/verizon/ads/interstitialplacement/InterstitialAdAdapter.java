package com.verizon.ads.interstitialplacement;

/**
 * Stand-in for Verizon Ads' InterstitialAdAdapter (an outside SDK) and its listener, named by Ad Quality's Verizon
 * bridge as types.
 */
public interface InterstitialAdAdapter {

    interface InterstitialAdAdapterListener {
    }
}
