package com.chartboost.heliumsdk.proxies;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.impl.BidLoadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for a Helium partner adapter (the ad network behind it is not rebuilt): a bid load
 * answers on the main looper with a BidLoadEvent; a bid with an empty partner placement fails.
 */
public class StandInPartnerProxy extends BasePartnerProxy {
    public StandInPartnerProxy(String partnerName) {
        super(partnerName);
    }

    @Override
    public void loadBid(Bid bid) {
        HeliumAdError error = bid.partnerPlacementName.isEmpty()
                ? new HeliumAdError("No partner placement", 6) : null;
        new Handler(Looper.getMainLooper()).post(
                () -> EventBus.getDefault().post(new BidLoadEvent(bid.adIdentifier, bid, error)));
    }
}
