package jp.lorlevik.fluctsdk.shared;

/**
 * The ad networks that the rewarded-video waterfall mediates, each with the class name of its
 * custom event in jp.lorlevik.mediation (a config's class_name). No network has a video
 * interstitial custom event.
 */
public enum AdNetwork {
    /**
     * Each name is a bare class name, so renaming a custom event class breaks its creation by
     * reflection.
     */
    PANGLE("LorlevikRewardedVideoPangle"),
    FIVE("LorlevikRewardedVideoFive"),
    NEND("LorlevikRewardedVideoNend"),
    APP_LOVIN("LorlevikRewardedVideoAppLovin"),
    TAPJOY("LorlevikRewardedVideoTapjoy"),
    MAIO("LorlevikRewardedVideoMaio"),
    UNITY_ADS("LorlevikRewardedVideoUnityAds"),
    AD_COLONY("LorlevikRewardedVideoAdColony"),
    AMOAD("LorlevikRewardedVideoAmoad");

    private final String rewardedVideoClassName;

    AdNetwork(String rewardedVideoClassName) {
        this.rewardedVideoClassName = rewardedVideoClassName;
    }

    public String getRewardedVideoClassName() {
        return rewardedVideoClassName;
    }

    /**
     * This always returns null, so every caller must handle the case where no network has an
     * interstitial class.
     */
    public String getVideoInterstitialClassName() {
        return null;
    }
}
