package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Waits in NetworkManager until the network is ready.
 */
interface ReadyCallback {

    /**
     * Called outside NetworkManager's lock, so it may remove itself from the manager.
     */
    void onReady();
}
