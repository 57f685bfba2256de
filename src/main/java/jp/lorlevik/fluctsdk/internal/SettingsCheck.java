package jp.lorlevik.fluctsdk.internal;

/**
 * Switches off FullscreenVideoController's check that every rewarded video of the process is made
 * with equal settings.
 */
public class SettingsCheck {
    /**
     * This is a static field that anyone can change, and it applies to the whole process from the
     * moment it is set.
     */
    public static boolean disabled = false;
}
