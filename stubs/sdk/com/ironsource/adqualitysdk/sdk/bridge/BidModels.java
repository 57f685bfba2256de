package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Stand-in for renamed (obfuscated) bid caches of the Amazon APS SDK, which AmazonBidManager names as types only.
 */
final class BidModels {

    static final class BidCacheA {
    }

    static final class BidCacheB {
    }
}
