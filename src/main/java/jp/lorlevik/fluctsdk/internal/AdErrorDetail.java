package jp.lorlevik.fluctsdk.internal;

/**
 * The message that goes with an ad error.
 */
public enum AdErrorDetail {
    NOT_CONNECTED_TO_INTERNET("The device is not connected to the internet."),
    CONNECTION_TIMEOUT("The connection to the ad server timed out.");

    private final String message;

    AdErrorDetail(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
