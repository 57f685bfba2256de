package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Stand-in for Fyber FairBid's Interstitial (an outside SDK): keeps the app's interstitial listener.
 */
public class Interstitial {
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }
}
