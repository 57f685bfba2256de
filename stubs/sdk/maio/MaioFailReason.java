package maio;

/**
 * Stand-in for maio's failure reasons (renamed in the tree), as MaioAdsListenerInterface.onFailed
 * hands them on; their names are those LorlevikRewardedVideoMaio knows.
 */
public enum MaioFailReason {
    AD_STOCK_OUT
}
