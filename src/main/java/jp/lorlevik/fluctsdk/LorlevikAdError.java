package jp.lorlevik.fluctsdk;

/**
 * An error a Lorlevik ad reports to the app: its code and a message.
 */
public class LorlevikAdError {
    private final LorlevikErrorCode code;
    private final String message;

    public LorlevikAdError(LorlevikErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public LorlevikErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints the constant's name, not its number, e.g. "NO_ADS: no fill".
        return code + ": " + message;
    }
}
