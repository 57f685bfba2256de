package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for the ironSource SDK's AdInfo: the impression data handed to LevelPlay listeners; here
 * only the ad unit it belongs to.
 */
public class AdInfo {
    private final String adUnit;

    /**
     * ironSource's AdInfo also carries the network, revenue and more.
     */
    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }
}
