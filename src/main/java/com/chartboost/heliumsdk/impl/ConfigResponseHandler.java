package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONObject;

/**
 * Parses the app config into ConfigLoader and reports the outcome to ConfigStore.
 */
public class ConfigResponseHandler implements HeliumRequest.RequestListener {

    @NonNull
    public final ConfigStore configStore;

    public ConfigResponseHandler(@NonNull ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * On a successful response of an async request, this method will be invoked
     * with the server response.
     *
     * @param request  The specific ConfigRequest.
     * @param response The response of the ConfigRequest as a JSON object.
     */
    @Override
    public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject response) {
        // Parse first, so only a config that produced no error is persisted as the stored copy.
        ConfigLoader.parseConfig(response.toString());
        if (ConfigLoader.configError == null) {
            SharedPreferences.Editor editor = configStore.prefs.edit();
            editor.putString("HELIUM_CONFIG_IDENTIFIER", response.toString());
            editor.apply();
        } else {
            LogController.e("Invalid Config from server");
        }
        // Called for invalid configs too, so a ConfigReadyEvent is still posted.
        configStore.onConfigResult(ConfigLoader.configError);
    }

    /**
     * On a failure response of an async request, this method will be invoked with the error.
     *
     * @param request The specific ConfigRequest.
     * @param error   The error of the ConfigRequest.
     */
    @Override
    public void onFailure(@NonNull HeliumRequest request, @NonNull RequestError error) {
        // A non-null error leaves configLoaded false, so a later successful result can still
        // complete loading.
        configStore.onConfigResult(new Error("Config failure: " +error.message));
        LogController.e("Failed to retrieve config from server: " + error.message);
    }
}
