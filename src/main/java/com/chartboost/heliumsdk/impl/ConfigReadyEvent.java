package com.chartboost.heliumsdk.impl;

/**
 * Config Ready Event
 * - Generated if successfully loaded or failed
 * */
public class ConfigReadyEvent {

    /**
     * Carries no outcome. Subscribers check ConfigStore.configLoaded to tell success from failure.
     */
    public ConfigReadyEvent() {
    }
}
