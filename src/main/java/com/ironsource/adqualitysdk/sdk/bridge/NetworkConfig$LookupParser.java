package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Reads a lookup of a NetworkConfig, for its owner (a nested class of NetworkConfig, flattened to a top-level name).
 */
final class NetworkConfig$LookupParser implements JsonUtils.Parser {
    private final String owner;

    NetworkConfig$LookupParser(String ownerName) {
        owner = ownerName;
    }

    @Override
    public Object parse(Object value) {
        // Every entry gets this parser's owner; value must be a JSONObject or ClassCastException
        // is thrown.
        return new LookupEntry(owner, (org.json.JSONObject) value);
    }
}
