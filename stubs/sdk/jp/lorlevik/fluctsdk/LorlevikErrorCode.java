package jp.lorlevik.fluctsdk;

/**
 * Stand-in for the Lorlevik SDK's error codes: the ones the project's code names, plus NOT_READY for
 * a show with no ad loaded.
 */
public enum LorlevikErrorCode {
    NO_ADS,
    SERVER_ERROR,
    WRONG_CONFIGURATION,
    NO_ADS_FOR_CHILD_USERS,
    NOT_READY,
    LOAD_FAILED,
    ILLEGAL_STATE,
    BAD_REQUEST,
    ADVERTISING_ID_UNAVAILABLE,
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY,
    VIDEO_PLAY_FAILED,
    NOT_CONNECTED_TO_INTERNET,
    CONNECTION_TIMEOUT,
    NETWORK_ERROR,
    UNKNOWN
}
