/*
 * Walks each ad identifier's bids one at a time until a load succeeds or the list runs out.
 * loadBid asks the partner registry to load the active bid of a Bids set. onBidLoadedEvent,
 * delivered by the default EventBus, either advances to the next bid after a failure or posts a
 * successful AdLoadedEvent. When no active bid is left, the identifier leaves pendingBids and a
 * failed AdLoadedEvent is posted.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.domain.Bids;
import com.chartboost.heliumsdk.utils.LogController;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bid Manager Class.
 * Holds the pending bids per ad identifier.
 * */
public class BidManager {

    @NonNull
    public final PartnerRegistry partnerRegistry;

    /**
     * Bids still waiting for a load result, keyed by ad identifier; each path that posts an
     * AdLoadedEvent removes the entry first.
     */
    @NonNull
    public final HashMap<AdIdentifier, Bids> pendingBids;

    /**
     * Construct a {@code BidManager}.
     *
     * @param partnerRegistry The {@link PartnerRegistry} instance.
     */
    public BidManager(
            @NonNull PartnerRegistry partnerRegistry,
            @NonNull RequestExecutor executor
    ) {
        this.partnerRegistry = partnerRegistry;
        this.pendingBids = new HashMap<>();

        EventBus.getDefault().register(this);
    }

    public final void loadBid(@NonNull Bids bids) {
        // A null active bid means every bid in the set has been tried, so the chain ends with an
        // error of code 0.
        Bid bid = bids.getActiveBid();
        if (bid == null) {
            pendingBids.remove(bids.adIdentifier);

            HeliumAdError error = new HeliumAdError("No partner was able to provide an ad for this placement", 0);
            EventBus.getDefault().post(new AdLoadedEvent(bids.adIdentifier, null, error));
            return;
        }

        LogController.d("Loading bid for " + bid.partnerName + " with placement name " + bid.partnerPlacementName + " on Helium placement " + bid.adIdentifier);
        partnerRegistry.loadBid(bid);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Unregister from the event bus when collected
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBidLoadedEvent(@NonNull BidLoadEvent event) {
        Bids bids = this.pendingBids.get(event.identifier);
        if (event.error != null || this.pendingBids.isEmpty()) {
            LogController.d("Loading bid FAILED for Helium placement " + event.identifier);
            // A failure with a stored Bids set moves to the next bid and loads it, so failures
            // step down the list until one loads or none is left.
            if (bids != null) {
                bids.incrementActiveBid();
                loadBid(bids);
            }
            else {
                if (!this.pendingBids.isEmpty()) {
                    this.pendingBids.remove(event.identifier);

                    HeliumAdError error = new HeliumAdError("Error loading Bids - No Ad Found", 0);
                    EventBus.getDefault().post(new AdLoadedEvent(event.identifier, event.bid, error));
                }
            }
        }
        else if (this.pendingBids.containsKey(event.identifier)) {
            this.pendingBids.remove(event.identifier);
            EventBus.getDefault().post(new AdLoadedEvent(event.identifier, event.bid, null));
        }

    }
}
