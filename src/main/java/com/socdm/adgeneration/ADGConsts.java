package com.socdm.adgeneration;

/**
 * The SDK's constants.
 */
public class ADGConsts {

    /** The engine or framework that hosts the ad view; NONE for a plain Android app. */
    public enum ADGMiddleware {
        /**
         * The only value, so this SDK's banner always declares a plain Android host.
         */
        NONE
    }

    /** Why no ad was received. */
    public enum ADGErrorCode {
        NO_AD,
        COMMUNICATION_ERROR
    }
}
