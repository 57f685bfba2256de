package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Stand-in for renamed (obfuscated) renderer classes of the Amazon APS SDK, which AmazonBidManager names as types
 * only.
 */
final class RenderModels {

    static final class AdRenderer {
    }

    static final class AdRendererProxy {
    }
}
