/*
 * Pairs a VAST error code with a free-text message; VastParser builds one for each failure it
 * reports to its listener.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VAST error: its code (the [ERRORCODE] macro) and a message.
 */
public class ErrorContainer {

    /**
     * Each constant's value is the numeric VAST error code; VAST_ERROR_NO_ERROR (0) is the code a
     * VastAd starts with.
     */
    public enum Code {
        VAST_ERROR_NO_ERROR(0),
        VAST_ERROR_XML_PARSE(100),
        VAST_ERROR_SCHEMA_VALIDATION(101),
        VAST_ERROR_TRAFFICKING(200),
        VAST_ERROR_GENERAL_WRAPPER(300),
        VAST_ERROR_WRAPPER_TIMEOUT(301),
        VAST_ERROR_WRAPPER_LIMIT(302),
        VAST_ERROR_NO_ADS_AFTER_WRAPPER(303),
        VAST_ERROR_GENERAL_LINEAR_ERROR(400);

        public final int value;

        Code(int value) {
            this.value = value;
        }

        /**
         * The code as decimal text for macro substitution, e.g. VAST_ERROR_WRAPPER_LIMIT gives
         * "302".
         */
        public String getValueString() {
            return String.valueOf(value);
        }

        /** The code's name and value, as log events carry it. */
        public JSONObject toJsonObject() throws JSONException {
            // For VAST_ERROR_XML_PARSE the result is {"name":"VAST_ERROR_XML_PARSE","value":100}.
            return new JSONObject().put("name", name()).put("value", value);
        }
    }

    public final Code errorCode;
    public final String message;

    public ErrorContainer(Code errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
