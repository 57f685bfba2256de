package com.chartboost.heliumsdk.proxies;

import com.chartboost.heliumsdk.domain.Bid;

/**
 * Base of the partner adapters that load a won bid from their ad network. A load ends with a
 * BidLoadEvent on the event bus.
 */
public abstract class BasePartnerProxy {
    public final String partnerName;

    protected BasePartnerProxy(String partnerName) {
        this.partnerName = partnerName;
    }

    /**
     * Each load must end with a BidLoadEvent, whether it succeeds or fails.
     */
    public abstract void loadBid(Bid bid);
}
