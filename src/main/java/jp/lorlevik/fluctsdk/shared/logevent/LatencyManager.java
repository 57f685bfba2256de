package jp.lorlevik.fluctsdk.shared.logevent;

import android.os.SystemClock;

/**
 * Times the SDK's log events: each event gets the milliseconds since the one before it (0 for the
 * first), so the log shows how long each step of a load took.
 */
public class LatencyManager {
    /**
     * One instance per process, so each lap measures the time since the previous event from any
     * builder.
     */
    private static LatencyManager instance;

    private long lastMillis = -1;

    public static synchronized LatencyManager getInstance() {
        if (instance == null) {
            instance = new LatencyManager();
        }
        return instance;
    }

    /** The milliseconds since the previous call. */
    public synchronized long lap() {
        // elapsedRealtime keeps the measurement unaffected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // lastMillis of -1 means no previous lap, so the first call gives 0.
        long latency = lastMillis < 0 ? 0 : now - lastMillis;
        lastMillis = now;
        return latency;
    }
}
