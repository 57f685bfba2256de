package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Error log of the bridges, under each bridge's tag.
 */
final class LogHelper {

    /**
     * Logs at error level under the caller's tag, with the throwable's stack trace.
     */
    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
