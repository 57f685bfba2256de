package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Fetches for one cache: each FetchTask it runs stores into that cache.
 */
final class Loader {
    /**
     * Final: a Loader stores into this one cache for its whole life.
     */
    final AdCache cache;

    Loader(AdCache adCache) {
        cache = adCache;
    }
}
