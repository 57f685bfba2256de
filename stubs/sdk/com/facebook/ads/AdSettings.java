package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's settings (an outside SDK): it keeps what it is given.
 */
public class AdSettings {

    private static boolean debugger;
    private static boolean debugBuild;
    private static boolean mixedAudience;
    private static String mediationService;

    public static void turnOnSDKDebugger(Context context) {
        debugger = true;
    }

    public static void setDebugBuild(boolean debugBuild) {
        AdSettings.debugBuild = debugBuild;
    }

    public static void setMixedAudience(boolean mixedAudience) {
        AdSettings.mixedAudience = mixedAudience;
    }

    public static boolean isMixedAudience() {
        return mixedAudience;
    }

    public static void setMediationService(String mediationService) {
        AdSettings.mediationService = mediationService;
    }
}
