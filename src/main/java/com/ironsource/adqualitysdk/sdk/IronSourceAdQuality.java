package com.ironsource.adqualitysdk.sdk;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.bridge.AdQualityLogger;
import com.ironsource.adqualitysdk.sdk.bridge.LifecycleRegistry;

/**
 * The Ad Quality SDK's entry: initialize sets the log level and starts the activity lifecycle tracking
 * with the app and its current activity.
 */
public class IronSourceAdQuality {
    private static IronSourceAdQuality instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized IronSourceAdQuality getInstance() {
        if (instance == null) {
            instance = new IronSourceAdQuality();
        }
        return instance;
    }

    /**
     * config and activity must not be null; the activity also supplies the Application for
     * lifecycle tracking.
     */
    public void initialize(Activity activity, String appKey, ISAdQualityConfig config) {
        // The log level is set before tracking starts, so the tracker's first messages follow it.
        AdQualityLogger.setLogLevel(config.getLogLevel());
        LifecycleRegistry.getInstance().init(activity.getApplication(), activity);
    }
}
