/*
 * Reads boolean flags from the app's manifest meta-data. Every lookup fetches ApplicationInfo with
 * GET_META_DATA again through the application context, so nothing is cached between calls. When
 * the package info, the bundle or the key is missing, the caller's default is returned.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * AndroidManifest内のmetaDataを読みこむ helper class
 */
public class MetaDataReader {
    @NonNull
    public final Context appContext;

    public MetaDataReader(@NonNull Context context) {
        // Keeping the application context, not the passed one, avoids holding on to an Activity
        // for as long as this reader lives.
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    public final ApplicationInfo getApplicationInfo() {
        try {
            return appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A null result here makes getMetaData return null, and getBooleanMetaData then
            // returns its default.
            return null;
        }
    }

    @Nullable
    public final Bundle getMetaData() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        return applicationInfo != null ? applicationInfo.metaData : null;
    }

    public boolean getBooleanMetaData(@NonNull String key, boolean default_) {
        // Keys are looked up with the SDK package as prefix, e.g. "debug" becomes
        // "jp.lorlevik.fluctsdk.debug"; Locale.ROOT keeps formatting locale-independent.
        String keyWithPackage = String.format(Locale.ROOT, "%s.%s", "jp.lorlevik.fluctsdk", key);
        Bundle metaData = getMetaData();
        if (metaData == null) {
            return default_;
        }
        if (metaData.containsKey(keyWithPackage)) {
            return metaData.getBoolean(keyWithPackage, default_);
        }
        return default_;
    }
}
