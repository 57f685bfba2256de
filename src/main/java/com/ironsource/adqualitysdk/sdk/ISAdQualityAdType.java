package com.ironsource.adqualitysdk.sdk;

/**
 * The ad types Ad Quality reports, each under its value.
 */
public enum ISAdQualityAdType {
    /**
     * The values are explicit, so reordering the constants does not change them.
     */
    INTERSTITIAL(0),
    REWARDED_VIDEO(1);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
