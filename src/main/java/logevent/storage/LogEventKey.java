/*
 * Enumerates the keys a log event can carry and pairs each constant with the column name string
 * given in its declaration. The constructor stores that string unchanged in the public final
 * columnName field.
 */
package logevent.storage;

///ログイベントのキーを定義する列挙型。
public enum LogEventKey {
    EVENT_NAME(""),
    EVENT_TIME(""),
    EVENT_MILLI_TIME(""),
    GROUP_ID(""),
    UNIT_ID(""),
    PKV_P(""),
    PKV_K(""),
    PKV_V(""),
    IFA(""),
    LIMIT_AD_TRACKING(""),
    SDK_VERSION(""),
    APP_VERSION(""),
    BUNDLE_IDENTIFIER("bundle"),
    ERROR_CODE(""),
    ADNW_ERROR_CODE(""),
    STACK_TRACE(""),
    OS(""),
    OS_VERSION(""),
    PLATFORM(""),
    DEVICE_NAME(""),
    HARDWARE_VERSION(""),
    LOCALE(""),
    TIMEZONE(""),
    NETWORK(""),
    EXTRA_INFO(""),
    CHILD_DIRECTED("child"),
    UNDER_AGE_OF_CONSENT("underage"),
    MAX_AD_CONTENT_RATE("rate"),
    MEDIATION_PLATFORM(""),
    MEDIATION_PLATFORM_SDK_VERSION(""),
    LATENCY(""),
    RESPONSE_TIME("");

    public final String columnName;

    LogEventKey(String columnName) {
        this.columnName = columnName;
    }
}
