package tracking;

import android.util.Log;

/**
 * Stand-in for the consent SDK's event tracker (it sends to the SDK's server): events go to the Android log.
 */
public final class ConsentLogger {
    private ConsentLogger() {
    }

    public static void track(ConsentEvent event) {
        Log.w("ConsentLogger", event.toString());
    }
}
