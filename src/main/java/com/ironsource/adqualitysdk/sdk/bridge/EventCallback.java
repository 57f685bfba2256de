package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Told of the results, events, updates, completions and reports of a tracked ad, each with its JSON
 * data.
 */
interface EventCallback {

    void onResult(JSONObject payload, Object first, Object second);

    void onEvent(JSONObject payload, Object first, Object second);

    /**
     * Each event kind has a three- and a four-object form; onResult and onReport have only the
     * three-object one.
     */
    void onEvent(JSONObject payload, Object first, Object second, Object third);

    void onUpdate(JSONObject payload, Object first, Object second);

    void onUpdate(JSONObject payload, Object first, Object second, Object third);

    void onComplete(JSONObject payload, Object first, Object second);

    void onComplete(JSONObject payload, Object first, Object second, Object third);

    void onReport(JSONObject payload, Object first, Object second);
}
