package jp.lorlevik.fluctsdk.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services (the advertising ID's source) can be used: 0 when they can, else
 * GoogleApiAvailability's status code.
 */
public class PlayServicesChecker {
    public int checkAvailability(Context context) {
        // 0 equals ConnectionResult.SUCCESS, and any other value is the reason Play services can't
        // be used.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
