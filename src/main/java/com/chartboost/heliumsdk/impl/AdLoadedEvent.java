package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;

/** The load of an ad has ended: with the winning bid, or with an error and no bid. */
public class AdLoadedEvent {
    public final AdIdentifier ad;
    public final Bid bid;
    public final HeliumAdError error;

    /**
     * PlacementManager posts this with a null bid for an unknown placement, a timeout or an
     * auction error.
     */
    public AdLoadedEvent(AdIdentifier ad, Bid bid, HeliumAdError error) {
        this.ad = ad;
        this.bid = bid;
        this.error = error;
    }
}
