package com.ironsource.mediationsdk.sdk;

/**
 * Stand-in for the ironSource SDK's InitializationListener: told once IronSource.init has finished.
 */
public interface InitializationListener {
    void onInitializationComplete();
}
