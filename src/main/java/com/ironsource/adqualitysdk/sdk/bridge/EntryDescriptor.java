package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A named entry of a network's config, as its JSON object.
 */
final class EntryDescriptor {
    final JSONObject json;

    EntryDescriptor(JSONObject object) {
        json = object;
    }
}
