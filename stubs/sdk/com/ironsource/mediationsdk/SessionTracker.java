package com.ironsource.mediationsdk;

/**
 * Stand-in for ironSource mediation's SessionTracker: the countdown's duration and the time left of
 * it, which runs only between a foreground time and the next background time.
 */
public class SessionTracker {
    private long remainingTime;
    private long runningSince;

    public synchronized void setDuration(long duration) {
        remainingTime = duration;
        runningSince = System.currentTimeMillis();
    }

    public synchronized void setBackgroundTime(long time) {
        remainingTime = Math.max(0, remainingTime - (time - runningSince));
        runningSince = time;
    }

    public synchronized void setForegroundTime(long time) {
        runningSince = time;
    }

    public synchronized long getRemainingTime() {
        return remainingTime;
    }

    public synchronized void reset() {
        remainingTime = 0;
        runningSince = 0;
    }
}
