/*
 * Holds one process-wide enabled flag in a lazily created shared instance; the flag starts true
 * until setEnabled changes it.
 */
package jp.lorlevik.fluctsdk.internal;

public class GlobalSettings {
    public static GlobalSettings instance;

    public boolean enabled;

    public static GlobalSettings getInstance() {
        if (instance == null) {
            instance = new GlobalSettings();
        }
        return instance;
    }

    public GlobalSettings() {
        this.enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
