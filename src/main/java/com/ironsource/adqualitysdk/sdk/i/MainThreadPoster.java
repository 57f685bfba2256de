package com.ironsource.adqualitysdk.sdk.i;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the view tracker's tasks to the main looper.
 */
final class MainThreadPoster {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(TrackerTask task) {
        MAIN.post(task);
    }
}
