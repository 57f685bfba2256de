package jp.lorlevik.fluctsdk.shared;

/**
 * Where a mediation custom event's ad stands.
 */
public enum AdnetworkStatus {
    LOADING,
    LOADED,
    /**
     * The ad can't be shown, as opposed to still loading.
     */
    NOT_DISPLAYABLE
}
