package com.chartboost.heliumsdk.impl;

/** Device values the requests send. */
public class Environment {
    /** The session id of the POST requests, made on the first one. */
    public static volatile String sessionId;

    /** An advertising id and its limit-ad-tracking flag. */
    public static class AdvertisingInfo {
        /**
         * Both fields are final, so changed values need a new AdvertisingInfo.
         */
        public final String advertisingId;
        public final int limitAdTracking;

        public AdvertisingInfo(String advertisingId, int limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
