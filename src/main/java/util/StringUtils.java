package util;

/**
 * String helpers of the VAST models.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for a string with at least one character that is not whitespace. */
    public static boolean isNotEmpty(String s) {
        // Null, empty and whitespace-only input all give false.
        return s != null && s.trim().length() > 0;
    }
}
