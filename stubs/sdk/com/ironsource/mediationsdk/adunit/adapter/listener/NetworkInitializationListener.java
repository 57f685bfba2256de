package com.ironsource.mediationsdk.adunit.adapter.listener;

/**
 * Stand-in for ironSource mediation's NetworkInitializationListener: a custom adapter reports that
 * its network is initialised.
 */
public interface NetworkInitializationListener {
    void onInitSuccess();
}
