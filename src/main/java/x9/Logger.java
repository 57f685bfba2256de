package x9;

import android.util.Log;

/**
 * The VAMP adapter's log: messages at or above the level set (android.util.Log's levels, INFO
 * until debugging is turned on) go to the Android log.
 */
public final class Logger {
    private static int logLevel = Log.INFO;

    private Logger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * @param error an error is logged at any level; other messages only while debugging
     */
    public static void log(String message, boolean error) {
        int priority = error ? Log.ERROR : Log.DEBUG;
        // Android priorities rise from VERBOSE to ERROR. At the default INFO an ERROR passes,
        // while DEBUG needs the level set to DEBUG or below.
        if (priority >= logLevel) {
            Log.println(priority, "VAMP", message);
        }
    }
}
