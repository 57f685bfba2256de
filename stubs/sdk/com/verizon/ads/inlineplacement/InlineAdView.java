package com.verizon.ads.inlineplacement;

import com.verizon.ads.AdSession;

/**
 * Stand-in for Verizon Ads' InlineAdView (an outside SDK): a banner's placement id and ad session.
 */
public class InlineAdView {
    private final String placementId;
    private final AdSession adSession;

    public InlineAdView(String placementId, AdSession adSession) {
        this.placementId = placementId;
        this.adSession = adSession;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdSession getAdSession() {
        return adSession;
    }

    public interface InlineAdListener {
    }
}
