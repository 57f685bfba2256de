package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Stand-in for renamed (obfuscated) internal classes of the Amazon APS SDK, which AmazonBidManager names without
 * an import: its ad request, parser, container, cache and listener. The bridge only names them as types (the
 * handlers that would use them end in throw null).
 */
final class AdModels {

    static final class AdRequest2 {
    }

    static final class AdParser {
    }

    static final class AdContainer {
    }

    static final class AdCache {
    }

    static final class AdListener2 {
    }
}
