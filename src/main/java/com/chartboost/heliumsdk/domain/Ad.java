package com.chartboost.heliumsdk.domain;

/** A cached ad: its bids and its state. */
public class Ad {
    /**
     * Both fields are public and mutable, so any holder can replace the bids or change the state.
     */
    public Bids bids;
    public int state;

    public Ad(Bids bids, int state) {
        this.bids = bids;
        this.state = state;
    }
}
