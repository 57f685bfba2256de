/*
 * Reports when an activity stays paused with no other lifecycle event for 500 ms, then reports its
 * next resume. Each pause posts a DelayedResumeTask on a main-looper handler. Every other
 * callback, including stop, clears all pending handler messages, so the task runs only if nothing
 * else arrives within the window. The task sets inBackground and calls onResumeDelayed; the next
 * onActivityResumed finds the flag, clears it and calls onResumed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches activity lifecycle callbacks. An activity that stays paused for
 * 500 ms is reported to the listener, and its next resume is reported as a
 * return.
 */
public final class ActivityResumeMonitor {
    ResumeListener listener;

    private LifecycleListener lifecycleListener;
    private Handler handler;
    /**
     * DelayedResumeTask sets this and onActivityResumed clears it, so onResumed fires at most once
     * per delayed report.
     */
    boolean inBackground = false;

    public ActivityResumeMonitor(ResumeListener resumeListener) {
        this.listener = resumeListener;
        this.handler = new Handler(Looper.getMainLooper());
        this.lifecycleListener = new LifecycleCallbacksAdapter() {
            @Override
            public final void onActivityPaused(Activity activity) {
                // Earlier pending tasks are not removed here, so two pauses in a row with nothing
                // between can each fire after their own 500 ms.
                ActivityResumeMonitor.this.handler.postDelayed(new DelayedResumeTask(ActivityResumeMonitor.this, activity), 500L);
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                // A null token removes every pending message of this handler, not only the latest
                // task.
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                if (ActivityResumeMonitor.this.inBackground) {
                    ActivityResumeMonitor.this.inBackground = false;
                    ResumeListener listener = ActivityResumeMonitor.this.listener;
                    if (listener != null) {
                        listener.onResumed(activity);
                    }
                }
                // Clearing comes after the flag check, so a resume both reports the return and
                // cancels any task that a pause has just posted.
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                ActivityResumeMonitor.this.handler.removeCallbacksAndMessages(null);
            }
        };
        LifecycleRegistry.getInstance().addListener(this.lifecycleListener);
    }

    public final void unregister() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.lifecycleListener != null) {
            LifecycleRegistry.getInstance().removeListener(this.lifecycleListener);
            // Nulling the field makes a second unregister skip the registry call.
            this.lifecycleListener = null;
        }
    }
}
