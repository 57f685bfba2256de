package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;

import java.util.List;

/**
 * Stand-in for Fyber FairBid's MediationConfig (an outside SDK): the adapters' configurations.
 */
public class MediationConfig {
    private final List<AdapterConfiguration> adapterConfigurations;

    public MediationConfig(List<AdapterConfiguration> adapterConfigurations) {
        this.adapterConfigurations = adapterConfigurations;
    }

    public List<AdapterConfiguration> getAdapterConfigurations() {
        return adapterConfigurations;
    }
}
