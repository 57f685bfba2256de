package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Reports the SDK's own errors and the errors that a monitored page sends, to the log.
 */
final class ErrorReporter {

    static void report(String tag, String message, Throwable throwable, boolean fatal) {
        // fatal only picks the log level, error or warning; nothing is rethrown.
        if (fatal) {
            Log.e(tag, message, throwable);
        } else {
            Log.w(tag, message, throwable);
        }
    }

    static void send(String tag, String name, String message, String details) {
        // Logged as one warning line: name, a colon, the message, then the details.
        Log.w(tag, name + ": " + message + " " + details);
    }
}
