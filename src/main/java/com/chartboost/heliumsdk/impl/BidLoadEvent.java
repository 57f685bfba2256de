package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;

/** A partner has loaded (or failed to load) one bid. */
public class BidLoadEvent extends AdEvent {
    public final Bid bid;

    /**
     * The bid is set on success and on failure alike; a null error means the partner loaded it.
     */
    public BidLoadEvent(AdIdentifier identifier, Bid bid, HeliumAdError error) {
        super(identifier, error);
        this.bid = bid;
    }
}
