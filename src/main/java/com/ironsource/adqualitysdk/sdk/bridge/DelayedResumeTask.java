package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/**
 * Runs once an activity has stayed paused for the monitor's delay: marks the
 * monitor as in the background and notifies its listener.
 */
final class DelayedResumeTask extends BaseTask {
    private ActivityResumeMonitor monitor;

    private Activity activity;

    DelayedResumeTask(ActivityResumeMonitor activityResumeMonitor, Activity activity) {
        this.monitor = activityResumeMonitor;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        this.monitor.inBackground = true;
        if (this.monitor.listener != null) {
            this.monitor.listener.onResumeDelayed(this.activity);
        }
    }
}
