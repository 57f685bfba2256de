/*
 * Lists the kinds of error an ad operation can report; the listener callbacks receive one of these
 * constants.
 */
package ads.reward;

/// 広告操作時に発生する可能性のあるエラーコードの種類を表す列挙型。
public enum AdErrorCode {
    NOT_SUPPORTED_OS_VERSION,
    UNKNOWN,
    SERVER_ERROR,
    NO_ADNETWORK,
    NEED_CONNECTION,
    MEDIATION_TIMEOUT,
    USER_CANCEL,
    NO_ADSTOCK,
    ADNETWORK_ERROR,
    SETTING_ERROR,
    NOT_LOADED_AD,
    INVALID_PARAMETER,
    FREQUENCY_CAPPED,
}
