package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

/**
 * Stand-in for ironSource mediation's AdData: the network's configuration from the mediation
 * dashboard (keys such as "location_id"), handed to each adapter call.
 */
public class AdData {
    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    public Map<String, Object> getConfiguration() {
        return configuration;
    }
}
