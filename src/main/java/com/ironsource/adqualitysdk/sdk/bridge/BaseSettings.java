package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings read from a ConfigSource's JSON (an empty object while there is none), over defaults.
 */
abstract class BaseSettings {
    private final Defaults defaults = new Defaults();
    private ConfigSource source;

    final void setSource(ConfigSource configSource) {
        source = configSource;
    }

    final JSONObject getConfig() {
        // A missing source and a null config both give a new empty object, so callers never get
        // null, but anything written to that object is not kept.
        JSONObject config = source != null ? source.getConfig() : null;
        return config != null ? config : new JSONObject();
    }

    final Defaults getDefaults() {
        return defaults;
    }

    // The lists the settings start from: empty; each call gets its own list to add to.
    static final class Defaults {

        List<String> getWhitelist() {
            return new ArrayList<>();
        }

        List<String> getBlacklist() {
            return new ArrayList<>();
        }
    }
}
