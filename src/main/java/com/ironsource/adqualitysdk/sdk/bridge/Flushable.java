package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Runs what was queued.
 */
interface Flushable {

    void flush();
}
