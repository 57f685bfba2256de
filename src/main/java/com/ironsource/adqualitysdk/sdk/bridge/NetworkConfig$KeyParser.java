package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Reads a key of a NetworkConfig's list as its text (a nested class of NetworkConfig, flattened to a top-level name).
 */
final class NetworkConfig$KeyParser implements JsonUtils.Parser {

    @Override
    public Object parse(Object value) {
        // A null value becomes the text "null"; numbers become their decimal text.
        return String.valueOf(value);
    }
}
