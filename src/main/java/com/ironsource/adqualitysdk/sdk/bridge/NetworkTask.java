package com.ironsource.adqualitysdk.sdk.bridge;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * NetworkManager's watch on the default network: each change is handed to the main looper as a task
 * that sets the manager's readiness and lets its waiting callbacks go on.
 */
final class NetworkTask extends ConnectivityManager.NetworkCallback {
    final NetworkManager manager;

    NetworkTask(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAvailable(Network network) {
        // Network callbacks come on a system thread; the work is posted so the manager changes on
        // the main looper.
        HandlerUtils.postMain(new ActivateAndResumeTask(this));
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        HandlerUtils.postMain(new CompleteAndResetTask(this));
    }

    @Override
    public void onLost(Network network) {
        HandlerUtils.postMain(new ResetAndCompleteTask(this));
    }
}
