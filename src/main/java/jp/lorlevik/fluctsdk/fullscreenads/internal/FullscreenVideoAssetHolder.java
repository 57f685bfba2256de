/*
 * Keeps the prepared pieces of a fullscreen video ad, keyed by group and unit id, so that code
 * elsewhere can pick them up when the ad is shown. put stores one Container per key and replaces
 * any earlier one. getAndDelete hands the Container out once and forgets it. getInstance lazily
 * creates the shared instance, but neither it nor the map is synchronized, so calls are expected
 * on the main thread as the class annotation states.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk.IVideoOmsdkSession;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.PKV;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

@MainThread
public class FullscreenVideoAssetHolder {

    private static FullscreenVideoAssetHolder instance;

    /**
     * Entries stay here until getAndDelete removes them, and meanwhile they keep the player and
     * the other objects they hold reachable.
     */
    private final Map<String, Container> map = new HashMap<>();

    /**
     * Package-private, so code outside this package reaches the holder only through getInstance.
     */
    FullscreenVideoAssetHolder() {
    }

    @NonNull
    private String generateKey(@NonNull String groupId, @NonNull String unitId)
    {
        // The char is appended as text, so groupId "g1" and unitId "u1" give the key "g1_u1";
        // LorlevikRewardedVideoLorlevikEventBus builds its keys the same way.
        return groupId + '_' + unitId;
    }

    public static FullscreenVideoAssetHolder getInstance()
    {
        if (instance == null) {
            instance = new FullscreenVideoAssetHolder();
        }
        return instance;
    }

    public Container getAndDelete(@NonNull String groupId, @NonNull String unitId) {
        String key = generateKey(groupId, unitId);
        // Returns null when nothing was stored for the pair, and a second call after a successful
        // one also returns null because the entry is removed here.
        Container container = map.get(key);
        map.remove(key);
        return container;
    }

    public void put(
            @NonNull String groupId,
            @NonNull String unitId,
            @NonNull VastAd vastAd,
            @Nullable LorlevikAdRequestTargeting targeting,
            @NonNull final AdvertisingInfo adInfo,
            @NonNull VastMediaFile vastMediaFile,
            @NonNull PKV pkv,
            boolean isSkippable,
            @NonNull IVideoOmsdkSession omSession,
            @NonNull AdEventTracker adEventTracker,
            @NonNull SimpleExoPlayer simpleExoPlayer) {
        map.put(generateKey(groupId, unitId),
                new Container(vastAd, targeting, adInfo, vastMediaFile, pkv, isSkippable, omSession, adEventTracker, simpleExoPlayer));
    }

    /**
     * Immutable bundle of everything put received for one ad, read back through getters; targeting
     * is the only field marked nullable.
     */
    static class Container {
        @NonNull
        private final VastAd vastAd;
        @Nullable
        private final LorlevikAdRequestTargeting targeting;
        @NonNull
        private final AdvertisingInfo adInfo;
        @NonNull
        private final VastMediaFile vastMediaFile;
        @NonNull
        private final PKV pkv;
        private final boolean isSkippable;
        @NonNull
        private final IVideoOmsdkSession omSession;
        @NonNull
        private final AdEventTracker adEventTracker;
        @NonNull
        private final SimpleExoPlayer simpleExoPlayer;

        public Container(VastAd vastAd,
                         LorlevikAdRequestTargeting targeting,
                         @NonNull AdvertisingInfo adInfo,
                         @NonNull VastMediaFile vastMediaFile,
                         @NonNull PKV pkv,
                         boolean isSkippable,
                         @NonNull IVideoOmsdkSession omSession,
                         @NonNull AdEventTracker adEventTracker,
                         @NonNull SimpleExoPlayer simpleExoPlayer) {
            this.vastAd = vastAd;
            this.targeting = targeting;
            this.adInfo = adInfo;
            this.vastMediaFile = vastMediaFile;
            this.pkv = pkv;
            this.isSkippable = isSkippable;
            this.omSession = omSession;
            this.adEventTracker = adEventTracker;
            this.simpleExoPlayer = simpleExoPlayer;
        }

        @NonNull
        public AdEventTracker getAdEventTracker() {
            return adEventTracker;
        }

        public AdvertisingInfo getAdInfo() {
            return adInfo;
        }

        @NonNull
        public IVideoOmsdkSession getOmSession() {
            return omSession;
        }

        @NonNull
        public PKV getPkv() {
            return pkv;
        }

        @NonNull
        public SimpleExoPlayer getSimpleExoPlayer() {
            return simpleExoPlayer;
        }

        /**
         * Returns null when put was given no targeting.
         */
        public LorlevikAdRequestTargeting getTargeting() {
            return targeting;
        }

        public VastAd getVastAd() {
            return vastAd;
        }

        @NonNull
        public VastMediaFile getVastMediaFile() {
            return vastMediaFile;
        }

        public boolean isSkippable() {
            return isSkippable;
        }

    }
}
