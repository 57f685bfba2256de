package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

/** An event about one ad; error is null on success. */
public class AdEvent {
    public final AdIdentifier identifier;
    public final HeliumAdError error;

    /**
     * identifier names the ad the event is about; subclasses add their own payload.
     */
    public AdEvent(AdIdentifier identifier, HeliumAdError error) {
        this.identifier = identifier;
        this.error = error;
    }
}
