package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Where a BaseSettings reads its JSON from.
 */
interface ConfigSource {

    /**
     * May return null; BaseSettings.getConfig then uses an empty object.
     */
    JSONObject getConfig();
}
