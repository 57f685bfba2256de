package jp.lorlevik.fluctsdk;

/**
 * Stand-in for the Lorlevik SDK's rewarded-video settings: the switches a Builder sets.
 */
public class LorlevikRewardedVideoSettings {
    private final boolean appLovinActive;
    private final boolean unityAdsActive;
    private final boolean testMode;
    private final boolean debugMode;

    private LorlevikRewardedVideoSettings(Builder builder) {
        appLovinActive = builder.appLovinActive;
        unityAdsActive = builder.unityAdsActive;
        testMode = builder.testMode;
        debugMode = builder.debugMode;
    }

    public static class Builder {
        private boolean appLovinActive = true;
        private boolean unityAdsActive = true;
        private boolean testMode;
        private boolean debugMode;

        public Builder appLovinActiveStatus(boolean active) {
            appLovinActive = active;
            return this;
        }

        public Builder unityAdsActiveStatus(boolean active) {
            unityAdsActive = active;
            return this;
        }

        public Builder testMode(boolean enabled) {
            testMode = enabled;
            return this;
        }

        public Builder debugMode(boolean enabled) {
            debugMode = enabled;
            return this;
        }

        public LorlevikRewardedVideoSettings build() {
            return new LorlevikRewardedVideoSettings(this);
        }
    }
}
