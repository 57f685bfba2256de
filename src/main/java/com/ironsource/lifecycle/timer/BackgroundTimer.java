/*
 * Runs an expiry action after a duration that counts down only while the app is in the foreground.
 * start registers a lifecycle listener and stores the duration in the session. Foregrounding
 * schedules a one-shot timer for the session's remaining time. Backgrounding cancels it and
 * records the time. Expiry or stop removes the listener and resets the session.
 */
package com.ironsource.lifecycle.timer;

import com.ironsource.lifecycle.AppStateTracker;
import com.ironsource.lifecycle.LifecycleListener;
import com.ironsource.mediationsdk.SessionTracker;

import java.util.Timer;
import java.util.TimerTask;

public class BackgroundTimer {
    private final LifecycleListener listener;
    private final Runnable expiryAction;
    private final AppStateTracker appState;
    private final SessionTracker session;

    /**
     * Guards timer; cancelTimer re-enters this monitor from scheduleTimer, which Java allows.
     */
    private final Object lock = new Object();
    private Timer timer;

    public BackgroundTimer(Runnable expiryAction, AppStateTracker appState, SessionTracker session) {
        this.listener = new LifecycleListener() {
            @Override
            public void onForegrounded() {
                session.setForegroundTime(System.currentTimeMillis());
                scheduleTimer(session.getRemainingTime());
            }

            @Override
            public void onBackgrounded() {
                session.setBackgroundTime(System.currentTimeMillis());
                cancelTimer();
            }
        };
        this.expiryAction = expiryAction;
        this.appState = appState;
        this.session = session;
    }

    private void cancelTimer() {
        synchronized (lock) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    private void scheduleTimer(long timerDuration) {
        synchronized (lock) {
            // Drops any earlier timer so repeated foreground events leave only one pending task.
            cancelTimer();

            timer = new Timer();
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread; removing the listener first stops later lifecycle
                    // events from rescheduling after expiry.
                    appState.removeListener(listener);
                    session.reset();
                    expiryAction.run();
                }
            };

            timer.schedule(timerTask, timerDuration);
        }
    }

    public final void stop() {
        cancelTimer();
        appState.removeListener(listener);
        session.reset();
    }

    public final void start(long delay) {
        // A negative delay is ignored: no listener is added and nothing is scheduled.
        if (delay < 0) {
            return;
        }

        appState.addListener(listener);
        session.setDuration(delay);
        // While in the background only the time is recorded; the timer starts once the app is foregrounded.
        if (appState.isInBackground()) {
            session.setBackgroundTime(System.currentTimeMillis());
        } else {
            scheduleTimer(delay);
        }
    }
}
