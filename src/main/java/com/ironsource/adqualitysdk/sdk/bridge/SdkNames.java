package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The names an ad SDK goes by.
 */
final class SdkNames {

    /** A detected SDK's two names. */
    static final class NamePair {
        /**
         * Both names are final, so a pair never changes once made.
         */
        final String first;
        final String second;

        NamePair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
