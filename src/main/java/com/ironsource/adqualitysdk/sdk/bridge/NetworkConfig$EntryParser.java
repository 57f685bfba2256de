package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Reads a named entry of a NetworkConfig (a nested class of NetworkConfig, flattened to a top-level name).
 */
final class NetworkConfig$EntryParser implements JsonUtils.Parser {

    @Override
    public Object parse(Object value) {
        // value must be a JSONObject; any other type throws ClassCastException.
        return new EntryDescriptor((org.json.JSONObject) value);
    }
}
