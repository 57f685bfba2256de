/*
 * Routes maio SDK callbacks to per-zone listeners and decides when to initialize the SDK, check
 * availability or play an ad. Callers register a listener per zone id with addListener, then call
 * load and show. The MaioAdsListener given to the SDK at init looks up the zone's listener in the
 * shared map and forwards each event to it. A zone's listener is dropped after every reported
 * failure except the missing-media-id case, so it must be added again before later events reach
 * it.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.mediation.LorlevikRewardedVideoMaio.FailNotificationReasonExtend;
import jp.lorlevik.mediation.LorlevikRewardedVideoMaio.MaioAdsListenerExtend;
import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListenerInterface;

class LorlevikRewardedVideoMaioManager {
    /**
     * The shared instance that getInstance creates on first use; tests can assign it to inject a
     * fake IDependency.
     */
    @VisibleForTesting
    static LorlevikRewardedVideoMaioManager sInstance;

    private final MaioAdsListener mMaioListener;
    /**
     * Maps each zone id to its listener, at most one per zone; entries leave only on the failure
     * paths in load, show and onFailed.
     */
    private Map<String,LorlevikRewardedVideoMaio.MaioAdsListenerExtend> mMaioAdsListenerExtends;
    /**
     * Set before the first init call, so the SDK is initialized once per manager even if later
     * loads pass a different media id or test flag.
     */
    private Boolean mIsInitialized;


    @NonNull
    private final IDependency deps;

    /**
     * Creates the instance lazily, without locking, with an IDependency whose methods forward
     * straight to the matching MaioAds calls.
     */
    @NonNull
    static LorlevikRewardedVideoMaioManager getInstance() {
        if (sInstance == null) {
            sInstance = new LorlevikRewardedVideoMaioManager(new IDependency() {
                @Override
                public boolean canShow(final String zoneId) {
                    return MaioAds.canShow(zoneId);
                }

                @Override
                public String getSdkVersion() {
                    return MaioAds.getSdkVersion();
                }

                @Override
                public void init(final Activity activity, final String mediaId, final MaioAdsListenerInterface listener) {
                    MaioAds.init(activity, mediaId, listener);
                }

                @Override
                public void setAdTestMode(final boolean isTesting) {
                    MaioAds.setAdTestMode(isTesting);
                }

                @Override
                public void show(final String zoneId) {
                    MaioAds.show(zoneId);
                }
            });
        }
        return sInstance;
    }

    /**
     * Lets tests build a manager with their own dependency; other code goes through getInstance.
     */
    @VisibleForTesting
    LorlevikRewardedVideoMaioManager(@NonNull final IDependency deps) {
        this.mMaioListener = new MaioAdsListener();
        this.mMaioAdsListenerExtends = new HashMap<>();
        this.mIsInitialized = false;

        this.deps = deps;
    }

    /*
     * adapterによるmaioインタフェースの橋渡し
     */
    public interface MaioManagerListener {
        void onChangedCanShow(final String zoneId, final boolean newValue);

        void onClickedAd(final String zoneId);

        void onClosedAd(final String zoneId);

        void onFailed(final LorlevikRewardedVideoMaio.FailNotificationReasonExtend reason, final String zoneId);

        void onFinishedAd(final int playtime, final boolean skipped, final int duration, final String zoneId);

        void onOpenAd(final String zoneId);

        void onStartedAd(final String zoneId);
    }

    interface IDependency {
        boolean canShow(final String zoneId);

        String getSdkVersion();

        void init(final Activity activity, final String mediaId, final MaioAdsListenerInterface listener);

        void setAdTestMode(final boolean isTesting);

        void show(final String zoneId);
    }

    /* package */
    class MaioAdsListener implements MaioAdsListenerInterface {
        /**
         * Completion of initialization is not forwarded; zones learn that an ad is available
         * through onChangedCanShow instead.
         */
        @Override
        public void onInitialized() {
        }

        /**
         * Each callback looks its listener up through getInstance(), so events reach the shared
         * instance's map (creating that instance with the real SDK if sInstance is unset), and
         * zones with no listener are ignored.
         */
        @Override
        public void onChangedCanShow(String zoneId, boolean newValue) {

            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onChangedCanShow(zoneId, newValue);
            }
        }

        @Override
        public void onClickedAd(String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onClickedAd(zoneId);
            }
        }

        @Override
        public void onClosedAd(String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onClosedAd(zoneId);
            }
        }

        @Override
        public void onFailed(FailNotificationReason reason, String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                // Converts the reason by name: the SDK reason's string form must match a
                // FailNotificationReasonExtend constant, or valueOf throws
                // IllegalArgumentException before the listener is called.
                ext.onFailed(FailNotificationReasonExtend.valueOf(reason.toString()), zoneId);
                // Removes from the enclosing manager's map, which is the same map used for the
                // lookup above when this listener belongs to the shared instance.
                mMaioAdsListenerExtends.remove(zoneId);
            }
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onFinishedAd(playtime, skipped, duration, zoneId);
            }
        }

        @Override
        public void onOpenAd(String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onOpenAd(zoneId);
            }
        }

        @Override
        public void onStartedAd(String zoneId) {
            MaioAdsListenerExtend ext = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (ext != null) {
                ext.onStartedAd(zoneId);
            }
        }
    }

    /**
     * Replaces any listener already registered for the zone.
     */
    void addListener(final String zoneId, final LorlevikRewardedVideoMaio.MaioAdsListenerExtend listener){

        mMaioAdsListenerExtends.put(zoneId, listener);
    }


    String getSdkVersion(){
        return deps.getSdkVersion();
    }

    /**
     * The outcome is reported only through the zone's listener, never through a return value.
     */
    void load(final String mediaId,
              final String zoneId,
              final Boolean isTesting,
              final Activity activity) {

        // With no media id only the listener for this zone is told INVALID_ARGUMENT, and it is
        // not removed.
        if (mediaId == null || mediaId.isEmpty()) {
            // mediaIdが指定されていない場合はINVALID_ARGUMENTを出す
            final LorlevikRewardedVideoMaio.MaioAdsListenerExtend invalidListener = mMaioAdsListenerExtends.get(zoneId);
            if (invalidListener != null) {
                invalidListener.onFailed(FailNotificationReasonExtend.INVALID_ARGUMENT, zoneId);
            }
        } else {
            // Example: the first load("m", "z", ...) only sets the flag and calls init, so the
            // listener gets no callback from load itself; a second load("m", "z", ...) checks
            // canShow("z") and reports either onChangedCanShow(true) or NOT_LOADED followed by
            // removal.
            if (!mIsInitialized) {
                // 初回Request時の場合、Maioを初期化する
                mIsInitialized = true;
                deps.setAdTestMode(isTesting);
                deps.init(activity, mediaId, mMaioListener);
            } else {
                // maioに登録済の場合のみ、 ZoneIDの広告を表示可能か否かをチェックする
                final LorlevikRewardedVideoMaio.MaioAdsListenerExtend listenerExtend = mMaioAdsListenerExtends.get(zoneId);
                // Without a registered listener there is no one to report to, so availability is
                // not checked at all.
                if (listenerExtend == null) {
                    // invalid zoneId
                    return;
                }
                if (deps.canShow(zoneId)) {
                    // 動画ロードOK
                    listenerExtend.onChangedCanShow(zoneId, true);
                } else {
                    // 動画ロードNG
                    listenerExtend.onFailed(FailNotificationReasonExtend.NOT_LOADED, zoneId);
                    // After removal, later load results and SDK events for this zone are dropped
                    // until addListener is called again.
                    mMaioAdsListenerExtends.remove(zoneId);
                }
            }
        }

    }

    /**
     * Plays only when the SDK reports that the zone can show; otherwise it reports VIDEO and drops
     * the listener, or does nothing when no listener is registered.
     */
    void show(String zoneId) {
        if (deps.canShow(zoneId)) {
            deps.show(zoneId);
        } else {
            if (mMaioAdsListenerExtends.get(zoneId) != null) {
                mMaioAdsListenerExtends.get(zoneId).onFailed(FailNotificationReasonExtend.VIDEO, zoneId);
                mMaioAdsListenerExtends.remove(zoneId);
            }
        }
    }


}
