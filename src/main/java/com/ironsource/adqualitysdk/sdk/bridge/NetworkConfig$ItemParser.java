package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Reads an item of a NetworkConfig (a nested class of NetworkConfig, flattened to a top-level name).
 */
final class NetworkConfig$ItemParser implements JsonUtils.Parser {

    @Override
    public Object parse(Object value) {
        // value must be a JSONObject; any other type throws ClassCastException.
        return new ConfigItem((org.json.JSONObject) value);
    }
}
