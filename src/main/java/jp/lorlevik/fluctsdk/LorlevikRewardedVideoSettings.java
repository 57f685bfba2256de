/*
 * Builder starts with every AdNetwork switched on and lets the app switch APP_LOVIN and UNITY_ADS
 * on or off. It also sets test and debug mode, and build hands the map and flags to the
 * FullscreenVideoSettings constructor.
 */
package jp.lorlevik.fluctsdk;

import java.util.EnumMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

/**
 * The app's settings for rewarded video: which ad networks the waterfall may use (all but those
 * switched off), and test and debug mode. Made with {@link Builder}.
 */
public class LorlevikRewardedVideoSettings extends FullscreenVideoSettings {

    private LorlevikRewardedVideoSettings(Map<AdNetwork, Boolean> adNetworkStatus, boolean testMode, boolean debugMode) {
        super(adNetworkStatus, testMode, debugMode);
    }

    public static class Builder {
        /**
         * EnumMap keeps networks in declaration order. Any network other than the two with setters
         * stays true.
         */
        private final Map<AdNetwork, Boolean> adNetworkStatus = new EnumMap<>(AdNetwork.class);
        private boolean testMode;
        private boolean debugMode;

        public Builder() {
            for (AdNetwork adNetwork : AdNetwork.values()) {
                adNetworkStatus.put(adNetwork, true);
            }
        }

        /**
         * put overwrites the existing entry, so the last call for a network wins.
         */
        public Builder appLovinActiveStatus(boolean active) {
            adNetworkStatus.put(AdNetwork.APP_LOVIN, active);
            return this;
        }

        public Builder unityAdsActiveStatus(boolean active) {
            adNetworkStatus.put(AdNetwork.UNITY_ADS, active);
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

        /**
         * build passes the builder's own map rather than a copy.
         */
        public LorlevikRewardedVideoSettings build() {
            return new LorlevikRewardedVideoSettings(adNetworkStatus, testMode, debugMode);
        }
    }
}
