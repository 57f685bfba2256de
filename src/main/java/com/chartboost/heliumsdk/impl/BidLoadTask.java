/*
 * Runnable that passes one bid to the partner registry, reached through the placement manager's
 * bid manager, so the load runs on whatever thread runs the task.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.Bid;

/**
 * Runnable that loads a single bid.
 * */
public class BidLoadTask implements Runnable {

    public final PlacementManager placementManager;
    public final Bid bid;

    public BidLoadTask(PlacementManager placementManager, Bid bid) {
        this.placementManager = placementManager;
        this.bid = bid;
    }

    @Override
    public void run() {
        this.placementManager.bidManager.partnerRegistry.loadBid(bid);
    }
}
