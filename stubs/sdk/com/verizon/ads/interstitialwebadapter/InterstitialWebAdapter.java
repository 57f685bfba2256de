package com.verizon.ads.interstitialwebadapter;

import com.verizon.ads.AdContent;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;

/**
 * Stand-in for Verizon Ads' web interstitial adapter (an outside SDK): the ad content it shows.
 */
public class InterstitialWebAdapter implements InterstitialAdAdapter {
    private final AdContent adContent;

    public InterstitialWebAdapter(AdContent adContent) {
        this.adContent = adContent;
    }

    public AdContent getAdContent() {
        return adContent;
    }
}
