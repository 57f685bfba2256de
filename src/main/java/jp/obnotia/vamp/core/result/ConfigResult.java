/*
 * Immutable holder for one possibly null Object, built through of or empty, in the manner of
 * Optional. get, orElse and orElseThrow read the value, and isEmpty and isPresent test it.
 * orElseThrow raises the checked ConfigResultException without declaring it, by way of
 * sneakyThrow.
 */
package jp.obnotia.vamp.core.result;

import java.util.Objects;

public final class ConfigResult {

    private final Object value;

    public static ConfigResult of(Object value) {
        return new ConfigResult(value);
    }

    public Object get() {
        // Throws NullPointerException when the holder is empty.
        return Objects.requireNonNull(value);
    }

    public Object orElse(Object override) {
        return value != null ? value : override;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Object orElseThrow() {
        if (value == null) {
            // sneakyThrow always throws itself; the outer throw only satisfies the compiler's need
            // for the branch to end.
            throw sneakyThrow(new ConfigResultException());
        } else {
            return value;
        }
    }

    private ConfigResult(Object value) {
        this.value = value;
    }

    public static ConfigResult empty() {
        return new ConfigResult(null);
    }
    public final static class ConfigResultException extends Exception {}

    @Override
    public String toString() {
        // Prints "Optional.empty" or "Optional(value)", matching Optional's format.
        return (value == null) ? "Optional.empty" : "Optional(" + value + ")";
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
