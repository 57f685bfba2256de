package com.socdm.d.adgeneration.utils;

/**
 * Advertising id helpers.
 */
public class AdIDUtils {

    /** Whether the Google Play services SDK that gives the advertising id is in the app. */
    public static boolean getGooglePSSet() {
        try {
            // Looked up by name so the app needs no compile-time tie to Play services.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
