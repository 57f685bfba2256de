package log;

import android.util.Log;

/**
 * The VAMP config's log, to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * String.valueOf logs a null message as the text "null".
     */
    public static void debug(String message) {
        Log.d("VAMP", String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v("VAMP", String.valueOf(message));
    }
}
