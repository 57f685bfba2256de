package app.runtime;

import kotlin.ExceptionsKt;

/**
 * Stand-in for kotlin-stdlib's ExceptionsKt under the runtime copy's name: forwards to it.
 */
public class ThrowableUtilsBase {
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        ExceptionsKt.addSuppressed(exception, suppressed);
    }

    public static String stackTraceString(Throwable exception) {
        return ExceptionsKt.stackTraceToString(exception);
    }
}
