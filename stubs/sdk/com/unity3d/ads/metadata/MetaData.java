package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Unity Ads' MetaData: values set are kept until commit(), which stores them in the app's
 * preferences, where the Unity Ads SDK would read them.
 */
public class MetaData {
    private final SharedPreferences.Editor pending;

    public MetaData(Context context) {
        pending = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
    }

    public void set(String key, Object value) {
        pending.putString(key, String.valueOf(value));
    }

    public void commit() {
        pending.apply();
    }
}
