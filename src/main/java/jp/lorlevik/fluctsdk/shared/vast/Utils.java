package jp.lorlevik.fluctsdk.shared.vast;

import android.webkit.URLUtil;

/**
 * URL helpers for ads' links and trackers.
 */
public class Utils {

    /** An http or https URL. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
