package app.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /** Closes, ignoring null and a failing close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a RuntimeException from close still propagates.
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
