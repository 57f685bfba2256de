package com.ironsource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ironSource mediation's AppStateTracker: counts the app's started activities and tells
 * its listeners when the count leaves or reaches zero.
 */
public class AppStateTracker implements Application.ActivityLifecycleCallbacks {
    private final List<LifecycleListener> listeners = new ArrayList<>();
    private int startedActivities;

    public AppStateTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isInBackground() {
        return startedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            for (LifecycleListener listener : copyListeners()) {
                listener.onForegrounded();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            for (LifecycleListener listener : copyListeners()) {
                listener.onBackgrounded();
            }
        }
    }

    private synchronized List<LifecycleListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
