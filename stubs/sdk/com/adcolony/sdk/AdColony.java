package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColony: keeps the app options (GDPR flags) set at run time.
 */
public class AdColony {
    private static AdColonyAppOptions appOptions;

    public static boolean setAppOptions(AdColonyAppOptions options) {
        if (options == null) {
            return false;
        }
        appOptions = options;
        return true;
    }
}
