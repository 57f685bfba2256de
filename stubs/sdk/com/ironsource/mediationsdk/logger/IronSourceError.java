package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource SDK's IronSourceError: an error code and message passed to the
 * load-failed and show-failed callbacks.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    /**
     * ironSource's class also has getErrorCode and getErrorMessage.
     */
    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
