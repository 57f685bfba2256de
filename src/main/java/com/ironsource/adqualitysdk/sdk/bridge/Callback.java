package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A change that a Session applies to its value: gets the current value, returns the new one.
 */
interface Callback {

    /**
     * The returned value replaces the current one.
     */
    String apply(String value);
}
