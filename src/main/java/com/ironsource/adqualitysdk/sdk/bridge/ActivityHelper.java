package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.util.Log;

/**
 * Told, on the SDK's background thread, of each activity that becomes the current one.
 */
final class ActivityHelper {

    /**
     * Logs the activity's class name under this class's name; the activity must not be null.
     */
    static void notifyActivity(Activity activity) {
        Log.d(ActivityHelper.class.getSimpleName(), activity.getLocalClassName());
    }
}
