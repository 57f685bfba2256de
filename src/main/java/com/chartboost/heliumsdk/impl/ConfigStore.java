/*
 * Holds the app-private preferences used for the stored config and reports config results.
 * onConfigResult posts a ConfigReadyEvent for each result until the first success; after that
 * configLoaded stays true and later results post nothing.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class ConfigStore {

    @NonNull public final RequestExecutor executor;
    @NonNull public final SharedPreferences prefs;
    public final AtomicBoolean configLoaded = new AtomicBoolean(false);

    public ConfigStore(@NonNull Context context, @NonNull RequestExecutor executor) {
        this.executor = executor;
        this.prefs = context.getSharedPreferences("HELIUM_CONFIG_IDENTIFIER", Context.MODE_PRIVATE);
    }

    public final void onConfigResult(@Nullable Error error) {
            // A failure still posts the event, so subscribers hear about failures as well as
            // success.
            if (!configLoaded.get()) {
                if(error==null) {
                    configLoaded.set(true);
                }
                EventBus.getDefault().post(new ConfigReadyEvent());
            }
    }
}
