/*
 * Gates each Log call on the level that IronSourceAdQuality.initialize stores: every method logs
 * only while the level isn't NONE, at error, warning, info, debug or verbose priority.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

/**
 * The SDK's log: silent at ISAdQualityLogLevel.NONE, the level that initialize sets.
 */
public final class AdQualityLogger {

    /**
     * Static and shared by all callers; until setLogLevel runs it is null, which isn't NONE, so
     * messages are logged.
     */
    private static ISAdQualityLogLevel logLevel;

    public static void setLogLevel(ISAdQualityLogLevel level) {
        logLevel = level;
    }

    private static boolean isOn() {
        return logLevel != ISAdQualityLogLevel.NONE;
    }

    static void logException(String tag, String message, Throwable throwable) {
        if (isOn()) {
            Log.e(tag, message, throwable);
        }
    }

    static void warnWithThrowable(String tag, String message) {
        if (isOn()) {
            Log.w(tag, message);
        }
    }

    static void notice(String tag, String message) {
        if (isOn()) {
            Log.i(tag, message);
        }
    }

    static void logReport(String tag, String message) {
        if (isOn()) {
            Log.i(tag, message);
        }
    }

    static void debug(String tag, String message) {
        if (isOn()) {
            Log.d(tag, message);
        }
    }

    static void verbose(String tag, String message) {
        if (isOn()) {
            Log.v(tag, message);
        }
    }
}
