package com.ironsource.adqualitysdk.sdk;

/**
 * Stand-in for the ironSource Ad Quality SDK's ISAdQualityLogLevel: how much the SDK logs.
 */
public enum ISAdQualityLogLevel {
    NONE
}
