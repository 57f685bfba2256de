package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings as one JSON object: values are put in by key (the segment, for one).
 */
final class SettingsStore {
    private final JSONObject json = new JSONObject();

    synchronized void put(String key, Object value) {
        try {
            // A null key or a NaN or infinite number throws, which is only logged. A null value
            // removes the key.
            json.put(key, value);
        } catch (JSONException e) {
            AdQualityLogger.logException(SettingsStore.class.getSimpleName(), key, e);
        }
    }
}
