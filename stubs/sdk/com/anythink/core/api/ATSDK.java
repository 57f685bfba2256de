package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the AnyThink SDK's ATSDK: keeps the app ids, channels and GDPR level it is given.
 */
public class ATSDK {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String channel;
    private static String subChannel;
    private static int gdprUploadDataLevel;

    private ATSDK() {
    }

    /**
     * Only stores its arguments, while the AnyThink SDK starts its services here.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext();
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setSubChannel(String subChannel) {
        ATSDK.subChannel = subChannel;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprUploadDataLevel = level;
    }
}
