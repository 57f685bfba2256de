/*
 * Background job enqueued by the messaging service for each push with a data payload; its doWork
 * does nothing and reports success at once.
 */
package com.dorsatro.gameengine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
