package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's MBridgeSDKFactory: one process-wide SDK object that keeps the app
 * configuration it was initialized with and the consent status.
 */
public class MBridgeSDKFactory {
    private static MBridgeSDK sdk;

    public static synchronized MBridgeSDK getMBridgeSDK() {
        if (sdk == null) {
            sdk = new Sdk();
        }
        return sdk;
    }

    private static class Sdk implements MBridgeSDK {
        private Map<String, String> config;
        private int consentStatus;

        @Override
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> config, Context context) {
            this.config = config;
        }

        @Override
        public void setConsentStatus(Context context, int status) {
            consentStatus = status;
        }
    }
}
