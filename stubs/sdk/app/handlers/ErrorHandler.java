package app.handlers;

/**
 * Stand-in for the error-reporting contract that NoOpErrorHandler implements.
 */
public interface ErrorHandler {
    void report(Severity severity, Class source, String msg, Throwable ex);
}
