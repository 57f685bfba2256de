package com.ironsource.adqualitysdk.sdk;

import android.app.Activity;

/**
 * Stand-in for the ironSource Ad Quality SDK's IronSourceAdQuality: initialize keeps the app key and
 * config; no monitoring runs.
 */
public class IronSourceAdQuality {
    private static IronSourceAdQuality instance;

    private String appKey;
    private ISAdQualityConfig config;

    public static synchronized IronSourceAdQuality getInstance() {
        if (instance == null) {
            instance = new IronSourceAdQuality();
        }
        return instance;
    }

    public void initialize(Activity activity, String appKey, ISAdQualityConfig config) {
        this.appKey = appKey;
        this.config = config;
    }
}
