/*
 * Writes the SDK's debug, warning and error messages to Android's log, all under the tag "ADG" so
 * they can be filtered together.
 */
package com.socdm.d.adgeneration.utils;

import android.util.Log;

/**
 * AdGeneration's log, under one tag.
 */
public class LogUtils {

    private static final String TAG = "ADG";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
