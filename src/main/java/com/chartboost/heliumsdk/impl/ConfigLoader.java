/*
 * Holds SDK-wide settings as static fields and fills them from config JSON in parseConfig. Each
 * call first restores the defaults, then reads the values present, and then decrypts the
 * partners_hash section with a key cut from the app signature to build one PartnerInfo per
 * partner. Problems are recorded in configError instead of thrown, so callers read configError
 * after each call to learn the outcome.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLoader {
    public static int cacheTimeout = 20;
    public static int startTimeout = 20;
    public static long prebidFetchTimeout = 5;
    /**
     * In seconds: BidTimeoutScheduler multiplies it by 1000 before scheduling.
     */
    public static int nonProgBatchTimeout = 20;
    public static int loggingLevel;
    public static String lastPlacementsError;

    public static String internalTestId;

    public static ArrayList<PartnerInfo> placements;

    /** A flag to check whether to sort the bids in bid response or not */
    public static Boolean shouldSortBids = true;

    public static Boolean shouldNotifyLoads = true;

    public static String country = "UNKNOWN";

    public static void parseConfig(String json) {
        // Resetting first keeps values from an earlier config from carrying into a new one.
        placements = new ArrayList<>();
        configError = null;
        // Values the config does not reach fall back to their defaults
        cacheTimeout = 20;
        startTimeout = 20;
        nonProgBatchTimeout = 20;
        loggingLevel = 0;
        prebidFetchTimeout = 5;
        shouldSortBids = true;
        shouldNotifyLoads = true;
        country = "UNKNOWN";
        internalTestId = null;
        try {
            JSONObject configJson = new JSONObject(json);
            cacheTimeout = configJson.optInt("cache_timeout", 20);
            startTimeout = configJson.optInt("start_timeout", 20);
            nonProgBatchTimeout = configJson.optInt("non_prog_batch_timeout", 20);
            loggingLevel = configJson.optInt("logging_level", 0);
            configJson.optInt("google_bidding_timeout",15);
            prebidFetchTimeout = configJson.optInt("prebid_fetch_timeout",5);
            configJson.optBoolean("cache_mediated_placements", false);

            shouldSortBids = configJson.optBoolean("should_sort_bids", true);
            shouldNotifyLoads = configJson.optBoolean("should_notify_loads", true);
            // Both fields are overwritten even when their keys are absent, so the reset defaults
            // above do not survive this step.
            country = configJson.optString("country");
            internalTestId = configJson.optString("internal_test_id");

            // With no app signature the placements cannot be decrypted, so the list stays empty
            // and configError is set, while the settings read above are kept.
            if (HeliumSdk.getAppSignature() == null) {
                configError = new Error("App Signature missing");
            }
            else {
                String data = configJson.getString("partners_hash");
                String iv = configJson.getString("iv");

                // The key is the first 32 characters of the signature; a shorter signature throws
                // here and ends as the Invalid Config Response error.
                String key = HeliumSdk.getAppSignature().substring(0, 32);
                String strData = CryptoUtils.decrypt(key, data, iv);

                // The decrypted text maps each partner name to an object of placement name to
                // placement id.
                JSONObject mapSection = new JSONObject(strData);

                JSONArray keys = mapSection.names();
                if (keys != null) {
                    for (int i = 0; i < keys.length(); ++i) {
                        String partnerName = keys.getString(i);
                        JSONObject placementMap = mapSection.getJSONObject(partnerName);
                        JSONArray placementKeys = placementMap.names();
                        HashMap<String, String> placementSection = new HashMap<>();
                        if (placementKeys != null) {
                            for (int p=0; p < placementKeys.length(); p++) {
                                String placementName = placementKeys.getString(p);
                                String placementID = placementMap.getString(placementName);
                                placementSection.put(placementName, placementID);
                            }
                        }
                        PartnerInfo partnerInfo = new PartnerInfo(partnerName, placementSection);
                        placements.add(partnerInfo);
                    }
                }
            }
        } catch (Exception e) {
            configError = new Error("Invalid Config Response");
        }

    }
    public static Error configError;

}
