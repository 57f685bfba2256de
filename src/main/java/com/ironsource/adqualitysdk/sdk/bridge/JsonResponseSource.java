package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A tracked event: its data under its type, stamped when it is loaded.
 */
final class JsonResponseSource implements EventTracker.ResponseSource {
    private final JSONObject data;
    private final String type;

    JsonResponseSource(JSONObject eventData, String eventType) {
        data = eventData;
        type = eventType;
    }

    @Override
    public TrackingEvent getResponse() {
        // Stamped on every getResponse call, not at construction. Null data gives a null payload,
        // and the code is always 0.
        return new TrackingEvent(data != null ? data.toString() : null, 0, type, System.currentTimeMillis());
    }
}
