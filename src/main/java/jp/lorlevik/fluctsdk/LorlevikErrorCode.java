package jp.lorlevik.fluctsdk;

/**
 * Why a Lorlevik ad failed to load or to play, with the numeric code that log events carry.
 */
public enum LorlevikErrorCode {
    UNKNOWN(1),
    NOT_READY(2),
    ILLEGAL_STATE(3),
    WRONG_CONFIGURATION(4),
    UNSUPPORTED_OPERATION(5),
    UNSUPPORTED_DEVICE(6),
    NO_ADS(10),
    NO_ADS_FOR_CHILD_USERS(11),
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY(12),
    ADVERTISING_ID_UNAVAILABLE(13),
    BAD_REQUEST(20),
    SERVER_ERROR(21),
    NOT_CONNECTED_TO_INTERNET(22),
    CONNECTION_TIMEOUT(23),
    NETWORK_ERROR(24),
    LOAD_FAILED(30),
    VIDEO_PLAY_FAILED(31),
    BROWSER_NOT_FOUND(32),
    WEBVIEW_CRASHED(40),
    UNEXPECTED_WEBVIEW_RELEASE(41);

    /**
     * Codes are grouped by tens with gaps (1-6 general, 10s no ad, 20s network, 30s load and play,
     * 40s WebView), so use getCode, not ordinal.
     */
    private final int code;

    LorlevikErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
