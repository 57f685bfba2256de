package com.mbridge.msdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's MBridgeSDK: the SDK object that MBridgeSDKFactory hands out.
 */
public interface MBridgeSDK {
    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> config, Context context);

    void setConsentStatus(Context context, int status);
}
