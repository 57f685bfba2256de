package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Gets the body of a fetched response.
 */
interface ResponseListener {

    /**
     * Gets only the body, as text.
     */
    void onResponse(String data);
}
