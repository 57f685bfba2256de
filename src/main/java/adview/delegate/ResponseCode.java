/*
 * Maps the failure code from the page's "failed" URL to the SDK error code. Unknown or missing
 * codes end up as UNKNOWN.
 */
package adview.delegate;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public enum ResponseCode {
    SERVER_ERROR("server_error"),
    NO_ADS("no_ads"),
    BAD_REQUEST("bad_request");
    
    public final String wireName;

    private ResponseCode(String wireName) {
        this.wireName = wireName;
    }

    /**
     * Exact, case-sensitive match. "no_ads" gives NO_ADS, while "NO_ADS", an unknown name or null
     * gives null.
     */
    public static ResponseCode fromWireName(String wireName) {
        ResponseCode[] codes = values();
        for (ResponseCode each : codes) {
            if (each.wireName.equals(wireName)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Null falls through to UNKNOWN. Each known value maps to the error code of the same name.
     */
    public static LorlevikErrorCode toErrorCode(ResponseCode code) {
        if (code != null) {
            switch (code) {
                case BAD_REQUEST:
                    return LorlevikErrorCode.BAD_REQUEST;
                case SERVER_ERROR:
                    return LorlevikErrorCode.SERVER_ERROR;
                case NO_ADS:
                    return LorlevikErrorCode.NO_ADS;
            }
        }
        return LorlevikErrorCode.UNKNOWN;
    }
}
