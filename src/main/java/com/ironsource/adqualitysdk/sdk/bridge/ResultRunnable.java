/*
 * Hands a TrackingEvent to an AdCallback when executed; any exception from onResult propagates to
 * whoever runs the task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ResultRunnable extends BaseTask {

    private AdCallback callback;
    private TrackingEvent event;

    ResultRunnable(AdCallback adCallback, TrackingEvent trackingEvent) {
        super();
        callback = adCallback;
        event = trackingEvent;
    }

    @Override
    public final void execute() throws Exception {
        callback.onResult(event);
    }
}
