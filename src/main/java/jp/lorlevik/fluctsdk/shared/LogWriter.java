/*
 * Maps the SDK's log levels, and those of WebView console messages, to the matching
 * android.util.Log call.
 */
package jp.lorlevik.fluctsdk.shared;

import android.util.Log;
import android.webkit.ConsoleMessage;

/**
 * Writes the SDK's log lines to logcat.
 */
public class LogWriter {

    public enum LogLevel {
        VERBOSE, DEBUG, WARN, ERROR;

        /** The level of a WebView console message. */
        public static LogLevel convertFromConsoleMessage(ConsoleMessage.MessageLevel level) {
            switch (level) {
                case ERROR: return ERROR;
                case WARNING: return WARN;
                case DEBUG: return DEBUG;
                case TIP: return VERBOSE;
                default: return DEBUG;
            }
        }
    }

    public void log(LogLevel level, String tag, String message) {
        // DEBUG has no case of its own and reaches Log.d through the default branch; the four
        // helpers below only fix the level.
        switch (level) {
            case VERBOSE: Log.v(tag, message); break;
            case WARN: Log.w(tag, message); break;
            case ERROR: Log.e(tag, message); break;
            default: Log.d(tag, message);
        }
    }

    public void verbose(String tag, String message) {
        log(LogLevel.VERBOSE, tag, message);
    }

    public void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message);
    }

    public void warn(String tag, String message) {
        log(LogLevel.WARN, tag, message);
    }

    public void error(String tag, String message) {
        log(LogLevel.ERROR, tag, message);
    }
}
