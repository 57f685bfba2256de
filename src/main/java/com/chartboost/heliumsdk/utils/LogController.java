/*
 * Thin wrappers over android.util.Log that put every message under one tag, at debug, info or
 * error level.
 */
package com.chartboost.heliumsdk.utils;

import android.util.Log;

/** The SDK's log, under the tag "Helium". */
public final class LogController {
    private static final String TAG = "Helium";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
