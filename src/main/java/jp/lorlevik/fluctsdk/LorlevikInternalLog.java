package jp.lorlevik.fluctsdk;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's internal log: debug and verbose lines go to logcat under the "LorlevikSDK." tag prefix,
 * formatted with their arguments when there are any.
 */
public class LorlevikInternalLog {

    /** Longest piece of one logcat line; dLarge splits longer text into pieces of this size. */
    public static final int MAX_LOG_LENGTH = 4000;

    public static void d(String tag, String message, Object... args) {
        Log.d(tagOf(tag), format(message, args));
    }

    public static void v(String tag, String message, Object... args) {
        Log.v(tagOf(tag), format(message, args));
    }

    public static void w(String tag, String message) {
        Log.w(tagOf(tag), message);
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tagOf(tag), throwable);
    }

    public static void dLarge(String tag, String message) {
        if (message == null) {
            d(tag, "null");
            return;
        }
        // E.g. 9000 characters log as pieces of 4000, 4000 and 1000; an empty message logs
        // nothing.
        for (int start = 0; start < message.length(); start += MAX_LOG_LENGTH) {
            // dLarge never formats, so a % in the text is kept as is.
            Log.d(tagOf(tag), message.substring(start, Math.min(message.length(), start + MAX_LOG_LENGTH)));
        }
    }

    private static String tagOf(String tag) {
        return "LorlevikSDK." + tag;
    }

    private static String format(String message, Object... args) {
        // With no args the message is not formatted, so a literal % is logged as is.
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
