/*
 * When the placement state has its timeout enabled, starts a new Timer on that state that calls
 * PlacementManager.onBidTimeout after ConfigLoader.nonProgBatchTimeout seconds. If scheduling
 * throws, the timeout handler runs at once instead.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules the bid timeout for a placement state when its timeout is enabled.
 * */
public class BidTimeoutScheduler implements Runnable {

    public final PlacementManager placementManager;
    public final PlacementManager.PlacementState bidState;

    public BidTimeoutScheduler(PlacementManager placementManager, PlacementManager.PlacementState bid) {
        this.placementManager = placementManager;
        this.bidState = bid;
    }

    @Override
    public void run() {
        if (bidState.timeoutEnabled) {
            try {
                bidState.timer=new Timer();
                bidState.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PlacementManager.onBidTimeout(placementManager, bidState);
                    }
                }, ConfigLoader.nonProgBatchTimeout * 1000L);

            }catch (Exception e) {
                PlacementManager.onBidTimeout(placementManager, bidState);
            }
        }
    }
}
