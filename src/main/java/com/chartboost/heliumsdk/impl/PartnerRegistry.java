package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/** The partner adapters of the app, by partner name; each bid is loaded by its partner's adapter. */
public class PartnerRegistry {
    /**
     * A concurrent map, so adapters can be looked up while others are registered from another
     * thread.
     */
    public final Map<String, BasePartnerProxy> partners = new ConcurrentHashMap<>();

    /** A bid of a partner with no adapter fails at once, so the next bid is tried. */
    public void loadBid(Bid bid) {
        BasePartnerProxy partner = partners.get(bid.partnerName);
        if (partner == null) {
            // Code 6 is posted as a BidLoadEvent, the same way a partner's own failure is, so the
            // next bid is tried.
            EventBus.getDefault().post(new BidLoadEvent(bid.adIdentifier, bid,
                    new HeliumAdError("No adapter for partner " + bid.partnerName, 6)));
            return;
        }
        partner.loadBid(bid);
    }
}
