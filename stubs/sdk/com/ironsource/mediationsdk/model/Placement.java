package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the ironSource SDK's Placement: the named placement a rewarded video was shown in.
 */
public class Placement {
    private final String placementName;

    /**
     * ironSource's Placement also carries the reward name and amount.
     */
    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
