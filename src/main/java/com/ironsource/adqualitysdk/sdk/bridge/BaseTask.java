package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A unit of work posted to a handler: run() calls execute() and reports what it throws, so a failing
 * task never takes down the thread it runs on.
 */
abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        // Throwable is caught, not just Exception, so errors are stopped here too.
        try {
            execute();
        } catch (Throwable t) {
            // Logged as a warning (fatal false) under the subclass's simple name.
            ErrorReporter.report(getClass().getSimpleName(), t.toString(), t, false);
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    void execute() throws Exception {
    }
}
