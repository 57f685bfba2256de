package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the Amazon APS SDK's AdRegistration: the process-wide registration that keeps the APS
 * app key (none before registration), and the SDK's version.
 */
public class AdRegistration {
    private static AdRegistration instance;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static synchronized String getAppKey() {
        return instance == null ? null : instance.appKey;
    }

    /**
     * Always this fixed text; the APS SDK returns its own version.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
