package tracking;

import android.util.Log;

import request.RequestBuilder;

/**
 * Stand-in for the ad SDK's event tracker behind the Amazon listener wrappers (it sends to the SDK's server):
 * each tracked request goes to the Android log.
 */
public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public void track(String placement, RequestBuilder request) {
        Log.i("Tracker", placement + " " + request);
    }
}
