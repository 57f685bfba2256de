package jp.obnotia.vamp.ar;

/**
 * An error of the AR ad, with its code and message.
 */
public final class ARError {
    public final Code code;
    public final String message;

    public enum Code {
        /**
         * The only code, so the message carries the detail.
         */
        UNKNOWN
    }

    public ARError(Code code, String message) {
        this.code = code;
        this.message = message;
    }
}
