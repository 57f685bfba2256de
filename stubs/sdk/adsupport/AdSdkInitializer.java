package adsupport;

import android.content.Context;

/**
 * Stand-in for the AnyThink integration's AdSdkInitializer: records that ad SDK support was
 * initialized, with the application context.
 */
public class AdSdkInitializer {
    private static Context context;

    private AdSdkInitializer() {
    }

    public static void initialize(Context context) {
        AdSdkInitializer.context = context.getApplicationContext();
    }
}
