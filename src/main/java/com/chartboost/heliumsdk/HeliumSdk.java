/*
 * Keeps the Helium SDK's shared state in static fields. start stores the application context and
 * credentials, points DiskJsonWriter at the cache directory, and builds a PartnerRegistry, a
 * ConfigStore and a PlacementManager that share one RequestExecutor. It then queues the app-config
 * and placement-config requests, whose handlers feed configStore and placementManager. load needs
 * start first because it goes through placementManager, while show only posts an event on the
 * default EventBus. Calling start again replaces every shared object and queues both requests
 * again.
 */
package com.chartboost.heliumsdk;

import android.content.Context;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.impl.AdShownEvent;
import com.chartboost.heliumsdk.impl.AppConfigRequest;
import com.chartboost.heliumsdk.impl.ConfigResponseHandler;
import com.chartboost.heliumsdk.impl.ConfigStore;
import com.chartboost.heliumsdk.impl.DiskJsonWriter;
import com.chartboost.heliumsdk.impl.PartnerRegistry;
import com.chartboost.heliumsdk.impl.PlacementConfigRequest;
import com.chartboost.heliumsdk.impl.PlacementManager;
import com.chartboost.heliumsdk.impl.PlacementResponseHandler;
import com.chartboost.heliumsdk.impl.RequestExecutor;

import org.greenrobot.eventbus.EventBus;

/**
 * The Helium SDK's entry: start() loads the app config and the placement config; load() and
 * show() serve the app's banners.
 */
public final class HeliumSdk {
    private static Context context;
    private static String appId;
    private static String appSignature;
    public static PartnerRegistry partnerRegistry;
    public static ConfigStore configStore;
    public static PlacementManager placementManager;

    public static synchronized void start(Context context, String appId, String appSignature) {
        // Only the application context is kept, so the static field doesn't hold the caller's
        // activity.
        HeliumSdk.context = context.getApplicationContext();
        HeliumSdk.appId = appId;
        HeliumSdk.appSignature = appSignature;
        DiskJsonWriter.cacheDir = HeliumSdk.context.getCacheDir();
        RequestExecutor executor = new RequestExecutor();
        partnerRegistry = new PartnerRegistry();
        configStore = new ConfigStore(HeliumSdk.context, executor);
        placementManager = new PlacementManager(HeliumSdk.context, executor, partnerRegistry);
        // Both requests run on the shared executor, and their handlers get the stores built just
        // above, so those stores must exist before these lines run.
        executor.getExecutor().execute(new RequestExecutor.RequestTask(
                new AppConfigRequest(new ConfigResponseHandler(configStore))));
        executor.getExecutor().execute(new RequestExecutor.RequestTask(
                new PlacementConfigRequest(new PlacementResponseHandler(placementManager))));
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSignature() {
        return appSignature;
    }

    public static Context getContext() {
        return context;
    }

    public static void load(HeliumBannerAd banner) {
        placementManager.load(banner);
    }

    public static void show(HeliumBannerAd banner) {
        // The event names the ad by type "banner" and the placement name, with null as its second
        // argument.
        EventBus.getDefault().post(new AdShownEvent(new AdIdentifier("banner", banner.getPlacementName()), null));
    }
}
