package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.os.Handler;

/**
 * Runs VastProgressTracker's ticks and callbacks on a handler, one poll interval apart.
 */
class HandlerDispatcher implements VastProgressTracker.Dispatcher {
    static final long POLL_INTERVAL_MILLIS = 100;

    private final Handler handler;

    HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(Runnable runnable) {
        // A dispatched runnable never runs at once. It runs on the handler's thread at least 100
        // ms later.
        handler.postDelayed(runnable, POLL_INTERVAL_MILLIS);
    }
}
