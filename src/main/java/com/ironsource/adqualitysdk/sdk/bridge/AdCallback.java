package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Gets the server's answer to a tracked event.
 */
interface AdCallback {

    void onResult(TrackingEvent event);
}
