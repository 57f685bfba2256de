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
    NOT_READY
}
