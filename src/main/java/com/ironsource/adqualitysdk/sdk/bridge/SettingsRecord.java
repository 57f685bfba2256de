package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A stored settings record that a SettingsEntry reads: its value and its JSON.
 */
final class SettingsRecord {
    private final String value;
    /**
     * getJson hands out this same JSONObject, so changes made through it show in the record.
     */
    private final JSONObject json;

    SettingsRecord(String recordValue, JSONObject recordJson) {
        value = recordValue;
        json = recordJson;
    }

    String getValue() {
        return value;
    }

    JSONObject getJson() {
        return json;
    }
}
