package jp.maio.sdk.android;

/**
 * Stand-in for maio's failure reasons, as MaioAdsListenerInterface.onFailed hands them on; their
 * names are those LorlevikRewardedVideoMaio knows.
 */
public enum FailNotificationReason {
    AD_STOCK_OUT
}
