package logging;

import android.util.Log;

/**
 * The VAMP AR views' log, to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String message) {
        Log.d("VAMP", String.valueOf(message));
    }

    /**
     * Both loggers use the tag "VAMP", so their lines mix in logcat.
     */
    public static void error(String message) {
        Log.e("VAMP", String.valueOf(message));
    }
}
