/*
 * Detects devices by the build's manufacturer and model strings, so callers can skip behavior on
 * Amazon devices and on two specific Oppo models.
 */
package jp.lorlevik.fluctsdk.internal;

import android.os.Build;

import java.util.Locale;

public class DeviceQuirks {

    public static boolean isAmazonDevice() {
        String deviceMaker = Build.MANUFACTURER;
        return deviceMaker != null && deviceMaker.equals("Amazon");
    }

    public static boolean isExcludedOppoDevice() {
        String deviceMaker = Build.MANUFACTURER;
        // The Oppo manufacturer match ignores case, but the Amazon check above is case-sensitive.
        if (deviceMaker != null && deviceMaker.toLowerCase(Locale.ROOT).equals("oppo")) {
            String deviceModel = Build.MODEL;
            if (deviceModel == null) {
                return false;
            }
            deviceModel = deviceModel.toLowerCase(Locale.ROOT);
            return deviceModel.equals("cph2185") || deviceModel.equals("cph2179");
        } else {
            return false;
        }
    }
}
