/*
 * A lazily created single ErrorHandler whose report ignores every call; getInstance is
 * synchronized, so concurrent first calls share one instance.
 */
package app.handlers;

public class NoOpErrorHandler implements ErrorHandler {

    private static NoOpErrorHandler instance;


    private NoOpErrorHandler() {
        // do nothing here.
    }


    public static synchronized NoOpErrorHandler getInstance() {
        if (instance == null) {
            instance = new NoOpErrorHandler();
        }
        return instance;
    }


    @Override
    public void report(Severity severity, Class icb, String msg, Throwable ex) {
        // do nothing here.
    }

}
