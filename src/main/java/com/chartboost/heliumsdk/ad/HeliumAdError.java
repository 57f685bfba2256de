package com.chartboost.heliumsdk.ad;

/** An ad error: what went wrong and its Helium error code. */
public class HeliumAdError {
    public final String message;
    public final int code;

    public HeliumAdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        // For example, code 7 with message "timeout" gives "7: timeout".
        return code + ": " + message;
    }
}
