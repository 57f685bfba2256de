package com.socdm.d.adgeneration.utils;

import android.os.AsyncTask;

/**
 * Runs the SDK's tasks on the shared thread pool, so that one slow request holds up no other.
 */
public class AsyncTaskUtils {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // The shared pool, not execute's default serial executor, so tasks run side by side.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
