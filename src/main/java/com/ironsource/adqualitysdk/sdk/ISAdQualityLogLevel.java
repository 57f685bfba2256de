package com.ironsource.adqualitysdk.sdk;

/**
 * How much the Ad Quality SDK logs: NONE keeps it silent.
 */
public enum ISAdQualityLogLevel {
    /**
     * The only level defined; any other value, null included, leaves logging on.
     */
    NONE
}
