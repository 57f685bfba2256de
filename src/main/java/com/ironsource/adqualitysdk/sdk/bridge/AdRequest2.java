package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A fetch of one url, stored under its id; resume counts the fetch again.
 */
final class AdRequest2 {
    final String url;
    final String id;
    int attempts;

    AdRequest2(String requestUrl, String requestId) {
        url = requestUrl;
        id = requestId;
    }

    void resume() {
        attempts++;
    }
}
