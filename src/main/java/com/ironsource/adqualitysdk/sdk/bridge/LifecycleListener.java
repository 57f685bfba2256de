package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;

/**
 * A listener of LifecycleRegistry: each activity callback, and the app coming to the foreground
 * (onActivityShown) or going to the background (onActivityHidden).
 */
interface LifecycleListener extends Application.ActivityLifecycleCallbacks {

    /**
     * Not part of Application.ActivityLifecycleCallbacks, so the platform never calls it itself.
     */
    void onActivityShown(Activity activity);

    void onActivityHidden(Activity activity);
}
