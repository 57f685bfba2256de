package ads.reward;

import android.util.Log;

import x9.Logger;

public abstract class CdnSelector {
    private static boolean paused;
    private static boolean muted;

    public static boolean isEnabled() {
        return true;
    }

    public static void setMuted(boolean muted) {
        CdnSelector.muted = muted;
        Logger.setLogLevel(muted ? Log.DEBUG : Log.INFO);
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static String getLabel() {
        return "";
    }

    /**
     * Nothing in this build asks for the secondary CDN first: the config loader starts at the
     * primary and falls back to the secondary.
     */
    public static boolean useSecondaryCdn() {
        return false;
    }
}
