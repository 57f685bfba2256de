/*
 * Waits for the network to become ready and then repeats a load with the same callback and
 * response source on the tracker that the LoadTask holds.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class RetryListener implements ReadyCallback {

    private LoadTask loadTask;
    private AdCallback callback;
    private EventTracker.ResponseSource source;

    RetryListener(LoadTask task, AdCallback adCallback,
                         EventTracker.ResponseSource responseSource) {
        loadTask = task;
        callback = adCallback;
        source = responseSource;
    }

    @Override
    public final void onReady() {
        // Unregisters before reloading so this listener fires only once, even if readiness is
        // signalled again.
        loadTask.reporter.manager.removeListener(this);
        loadTask.reporter.load(callback, source);
    }
}
