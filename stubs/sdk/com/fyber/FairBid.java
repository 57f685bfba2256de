package com.fyber;

/**
 * Stand-in for Fyber FairBid's entry point (an outside SDK). Nothing in this app starts FairBid, so it answers
 * that it has not started. AdsConfig is the app's configuration: its app id and store.
 */
public class FairBid {

    public static boolean assertStarted() {
        return false;
    }

    public static class AdsConfig {
        public final String appId;
        public final String store;

        public AdsConfig(String appId, String store) {
            this.appId = appId;
            this.store = store;
        }
    }
}
