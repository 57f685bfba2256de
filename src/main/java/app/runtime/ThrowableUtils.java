/*
 * Public static facade that forwards attaching suppressed exceptions and converting stack traces
 * to strings to ThrowableUtilsBase, without changing arguments or results.
 */
package app.runtime;

public abstract class ThrowableUtils extends ThrowableUtilsBase {
    public ThrowableUtils() {
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        ThrowableUtilsBase.addSuppressed(exception, suppressed);
    }

    public static String stackTraceString(Throwable exception) {
        return ThrowableUtilsBase.stackTraceString(exception);
    }
}
