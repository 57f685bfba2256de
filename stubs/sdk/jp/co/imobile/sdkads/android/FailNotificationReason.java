package jp.co.imobile.sdkads.android;

/**
 * Stand-in for the i-mobile SDK's failure reasons: a bad spot parameter, or a show with no ad ready.
 */
public enum FailNotificationReason {
    PARAM,
    AD_NOT_READY
}
