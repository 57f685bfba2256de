package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Copies event data, and reports an event: the named keys of a settings object, logged under the event's id.
 */
final class EventReporter {

    private EventReporter() {
    }

    static JSONObject copyOf(JSONObject json) {
        try {
            // A deep copy made by a round trip through text; null input or a parse failure gives a
            // new empty object, never null.
            return json != null ? new JSONObject(json.toString()) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static void report(JSONObject json, int eventId, List<String> keys) {
        JSONObject event = new JSONObject();
        // json must not be null while keys has entries.
        for (String key : keys) {
            try {
                // putOpt skips a null value, so a key missing from json is left out of the event
                // rather than written as null.
                event.putOpt(key, json.opt(key));
            } catch (JSONException e) {
                // a key that can't be written is left out
            }
        }
        AdQualityLogger.logReport(String.valueOf(eventId), event.toString());
    }
}
