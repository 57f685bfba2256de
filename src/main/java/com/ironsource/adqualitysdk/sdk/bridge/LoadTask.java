package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One load of an event through its reporter, handed to Decryptor.submit.
 */
final class LoadTask {
    final EventReporter2 reporter;

    LoadTask(EventReporter2 eventReporter) {
        reporter = eventReporter;
    }
}
