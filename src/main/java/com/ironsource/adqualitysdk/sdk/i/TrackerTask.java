package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

/**
 * A task of the view tracker: run() calls execute() and logs what it throws.
 */
abstract class TrackerTask implements Runnable {

    /**
     * Final so no task can skip the catch; a throwing task is logged under its class name and does
     * not escape into the looper.
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            Log.w(getClass().getSimpleName(), t);
        }
    }

    public abstract void execute();
}
