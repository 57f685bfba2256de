/*
 * Posts tasks either to a handler on the main looper or to one background HandlerThread, each
 * handler created on first use and kept afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's two threads: the main looper and one background looper, started on first use.
 */
final class HandlerUtils {

    private static Handler mainHandler;
    private static Handler backgroundHandler;

    static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static void postMain(Runnable task) {
        getMainHandler().post(task);
    }

    /**
     * Synchronized, so racing first calls start only one thread; its tasks then run one at a time.
     */
    static synchronized void postBackground(Runnable task) {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread(HandlerUtils.class.getSimpleName());
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.post(task);
    }
}
