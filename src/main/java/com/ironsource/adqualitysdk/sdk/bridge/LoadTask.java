package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One load of an event through its reporter, handed to Decryptor.submit.
 */
final class LoadTask {
    /**
     * The tracker whose event this task loads; final, never replaced.
     */
    final EventTracker reporter;

    LoadTask(EventTracker eventReporter) {
        reporter = eventReporter;
    }
}
