package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A fetch of one url, stored under its id; resume counts the fetch again.
 */
final class FetchRequest {
    final String url;
    final String id;
    int attempts;

    FetchRequest(String requestUrl, String requestId) {
        url = requestUrl;
        id = requestId;
    }

    void resume() {
        // Counts each resume; it is 0 until the first one.
        attempts++;
    }
}
