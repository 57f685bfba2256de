package jp.lorlevik.fluctsdk.shared;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * Thrown by a custom event that can't use its creative's parameters; the error code goes into the
 * CREATIVE_PARSE_ERROR log event.
 */
public class AdnetworkCreativeParseException extends Exception {
    /**
     * The error code is kept apart from the message, for the log event.
     */
    public final LorlevikErrorCode errorCode;

    public AdnetworkCreativeParseException(LorlevikErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
