package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An SDK object that a bridge wrapped to watch it; unwrap gives the object it stands for.
 */
interface MapWrapper {

    /**
     * Returns the SDK object the wrapper stands for, not the wrapper.
     */
    Object unwrap();
}
