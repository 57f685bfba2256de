package com.ironsource.mediationsdk.model;

/**
 * Stand-in for ironSource mediation's NetworkSettings: the custom network a rewarded-video adapter
 * is made for, by its name on the mediation dashboard.
 */
public class NetworkSettings {
    public NetworkSettings(String providerName) {
    }
}
