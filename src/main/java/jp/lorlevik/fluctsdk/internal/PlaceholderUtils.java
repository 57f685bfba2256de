/*
 * Substitutes a literal placeholder token in every URL of a list and returns a new list; the
 * inview-ratio variant formats the float first.
 */
package jp.lorlevik.fluctsdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaceholderUtils {

    /**
     * Formats with one decimal and a dot separator in every locale, so 0.75f becomes "0.8".
     */
    public static List<String> replaceInviewRatio(List<String> urls, float inviewRatio) {
        return replacePlaceholders(urls, "${inview_ratio}", String.format(Locale.US, "%.1f", inviewRatio));
    }

    public static List<String> replacePlaceholders(List<String> urls, String placeholder, String replace) {
        // A null replacement returns the input list itself rather than a copy, so callers may get
        // back the same list they passed.
        if (replace == null) {
            return urls;
        }

        List<String> result = new ArrayList<>();
        for (String url : urls) {
            result.add(url.replace(placeholder, replace));
        }
        return result;
    }
}
