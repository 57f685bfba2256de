package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

/** An ad has been shown, or failed to show. */
public class AdShownEvent {
    public final AdIdentifier ad;
    public final HeliumAdError error;

    /**
     * A null error means the show succeeded.
     */
    public AdShownEvent(AdIdentifier ad, HeliumAdError error) {
        this.ad = ad;
        this.error = error;
    }
}
