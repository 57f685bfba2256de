package org.axmol.lib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Axmol engine's Java helper: the package name and version, from PackageManager.
 */
public class AxmolEngine {
    private static Context context;

    static void init(Context activity) {
        context = activity.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
