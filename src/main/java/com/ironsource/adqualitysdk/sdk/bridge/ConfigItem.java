package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * An item of a network's config, as its JSON object.
 */
final class ConfigItem {
    /**
     * The object is kept as given, not copied, so later changes to it show through.
     */
    final JSONObject json;

    ConfigItem(JSONObject object) {
        json = object;
    }
}
