package app.dispatch;

public abstract class Parallelism {
    /**
     * Rejects zero and negative levels; any value of 1 or more passes.
     */
    public static final void checkParallelism(int parallelism) {
        boolean valid;
        if (parallelism < 1) {
            valid = false;
        } else {
            valid = true;
        }
        if (!valid) {
            String message = ("Expected positive parallelism level, but got " + parallelism);
            throw new IllegalArgumentException(message.toString());
        }
    }
}
