package jp.lorlevik.fluctsdk.shared.vast;

import android.webkit.URLUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * URL helpers for ads' links and trackers, and value helpers of the VAST parser: numbers, VAST time
 * strings, list merges and the TIMESTAMP macro.
 */
public class Utils {

    /** An http or https URL. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /** Null for a missing or unreadable number. */
    public static Float tryParseFloat(String s) {
        // Whitespace only also counts as missing; the trim lets " 3.0" parse.
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            // Float.parseFloat also accepts "NaN", "Infinity" and a trailing "f" or "d".
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds; defaultValue for anything else.
     */
    public static Integer timeToMilliseconds(String time, int defaultValue) {
        if (time == null) {
            return defaultValue;
        }
        // "00:01:30.500" gives (0*60 + 1)*60 + 30.5 = 90.5 s, so 90500 ms.
        String[] parts = time.trim().split(":");
        // "01:30" or "0:0:1:30" is not three parts and gives defaultValue.
        if (parts.length != 3) {
            return defaultValue;
        }
        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            double seconds = Double.parseDouble(parts[2]);
            return (int) Math.round(((hours * 60 + minutes) * 60 + seconds) * 1000);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A new list holding the first list's items, then the second's. */
    public List mergeLists(List first, List second) {
        // A null list counts as empty; the result is always a new list, even when both are null.
        List merged = new ArrayList();
        if (first != null) {
            merged.addAll(first);
        }
        if (second != null) {
            merged.addAll(second);
        }
        return merged;
    }

    /** The current time in ISO 8601, as the VAST TIMESTAMP macro wants it. */
    public static String getTimestamp() {
        // A new formatter per call because SimpleDateFormat is not thread-safe; XXX gives an
        // offset such as "+09:00", or "Z" in UTC, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT).format(new Date());
    }
}
