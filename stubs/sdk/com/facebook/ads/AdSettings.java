package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's settings (an outside SDK): it keeps the mixed-audience flag,
 * which it answers; the debug and mediation settings change nothing here.
 */
public class AdSettings {

    private static boolean mixedAudience;

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setMixedAudience(boolean mixedAudience) {
        AdSettings.mixedAudience = mixedAudience;
    }

    public static boolean isMixedAudience() {
        return mixedAudience;
    }

    public static void setMediationService(String mediationService) {
    }
}
