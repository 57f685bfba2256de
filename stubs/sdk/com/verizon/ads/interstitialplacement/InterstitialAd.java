package com.verizon.ads.interstitialplacement;

import com.verizon.ads.AdSession;

/**
 * Stand-in for Verizon Ads' InterstitialAd (an outside SDK): an interstitial's placement id and ad session.
 */
public class InterstitialAd {
    private final String placementId;
    private final AdSession adSession;

    public InterstitialAd(String placementId, AdSession adSession) {
        this.placementId = placementId;
        this.adSession = adSession;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdSession getAdSession() {
        return adSession;
    }

    public interface InterstitialAdListener {
    }
}
