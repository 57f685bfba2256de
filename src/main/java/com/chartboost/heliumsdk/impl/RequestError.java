package com.chartboost.heliumsdk.impl;

/** A failed request: its message and the executor's failure code (see RequestExecutor.RequestTask). */
public class RequestError {
    public final String message;
    public final int code;

    /**
     * Both fields are set once here and never change.
     */
    public RequestError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
