package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AdColony SDK's AdColony: keeps the app options (GDPR flags) set at run time, the reward
 * listener and the zones asked for (a zone is made, not rewarded, the first time it is asked for). i() and g()
 * are obfuscated: the SDK's version and its controller.
 */
public class AdColony {
    private static final f_2 controller = new f_2();
    private static final Map<String, AdColonyZone> zones = new HashMap<>();
    private static AdColonyAppOptions appOptions;
    private static AdColonyRewardListener rewardListener;

    public static boolean setAppOptions(AdColonyAppOptions options) {
        if (options == null) {
            return false;
        }
        appOptions = options;
        return true;
    }

    public static String i() {
        return "stand-in";
    }

    public static f_2 g() {
        return controller;
    }

    public static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static synchronized AdColonyZone getZone(String zoneId) {
        return zones.computeIfAbsent(zoneId, id -> new AdColonyZone(false));
    }
}
