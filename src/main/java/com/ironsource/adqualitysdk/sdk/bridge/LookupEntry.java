package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A lookup of a network's config, as its JSON object, with the owner whose config it is in.
 */
final class LookupEntry {
    /**
     * The owner whose config holds json; LookupParser gives it to every entry it reads.
     */
    final String owner;
    final JSONObject json;

    LookupEntry(String ownerName, JSONObject object) {
        owner = ownerName;
        json = object;
    }
}
