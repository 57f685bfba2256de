package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClientStateListener: told when a connection is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
