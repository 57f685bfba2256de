package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

/**
 * Stand-in for ironSource mediation's AdapterAdInteractionListener: an adapter's show events.
 */
public interface AdapterAdInteractionListener extends AdapterAdListener {
    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdShowFailed(int errorCode, String errorMessage);
}
