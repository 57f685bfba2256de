package com.verizon.ads.interstitialvastadapter;

import com.verizon.ads.AdContent;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;

/**
 * Stand-in for Verizon Ads' VAST interstitial adapter (an outside SDK): the ad content it shows.
 */
public class InterstitialVASTAdapter implements InterstitialAdAdapter {
    private final AdContent adContent;

    public InterstitialVASTAdapter(AdContent adContent) {
        this.adContent = adContent;
    }

    public AdContent getAdContent() {
        return adContent;
    }
}
