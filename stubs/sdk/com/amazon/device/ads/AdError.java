package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's AdError: the code and message of a failed bid request.
 */
public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
