package app.runtime;

/**
 * Stand-in for kotlin.Result as Java sees it: an inline class, so a result is the value itself, or the failure
 * box that ResultFactory.createFailure makes.
 */
public final class Result {
    public static final Companion Companion = new Companion();

    private Result() {
    }

    public static Object of(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
