/*
 * Fixed messages for SDK ad errors, one per constant, read through getMessage.
 */
package jp.lorlevik.fluctsdk.internal;

/**
 * The message that goes with a LorlevikAdError.
 */
public enum AdErrorDetail {
    NO_ADS("No ads."),
    INTERNAL_ERROR("Internal error."),
    DOWNLOAD_FAILED("Failed to download the ad's assets."),
    NOT_READY("The ad isn't loaded yet."),
    CONTEXT_UNAVAILABLE("The context is no longer available."),
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY("No ads for users under the age of consent: the ad network isn't certified by Google Play."),
    NATIVE_AD_NOT_SET_TITLE("The view binder has no title view."),
    NATIVE_AD_NOT_SET_MAINMEDIA("The view binder has no main media view."),
    /**
     * A format string rather than a finished message: its %d must be filled with an int, such as a
     * status code, before the text is shown.
     */
    PLAY_SERVICES_UNAVAILABLE_FORMAT("Google Play services are unavailable (code %d)."),
    NOT_CONNECTED_TO_INTERNET("Not connected to the internet."),
    CONNECTION_TIMEOUT("The connection timed out.");

    private final String message;

    AdErrorDetail(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
