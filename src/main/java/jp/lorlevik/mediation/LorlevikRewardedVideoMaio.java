/*
 * Adapts the Maio rewarded video network to the Lorlevik custom event interface. The constructor
 * reads the media and zone ids from extras. Unless the targeting marks the session as
 * child-directed, it also registers a listener for its zone with the shared
 * LorlevikRewardedVideoMaioManager singleton. load, show and getSdkVersion all go through that
 * manager. Manager callbacks become listener calls and adnetworkStatus updates, and
 * mIsInitialNotificationForAdapter limits the manager-driven load outcome, success or failure, to
 * at most one report.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public class LorlevikRewardedVideoMaio extends LorlevikRewardedVideoCustomEvent {

    private static final String NAME = "Maio";
    private static final String MEDIA_ID = "media_id";
    private static final String ZONE_ID = "zone_id";

    private final String mMediaId;
    private final String mZoneId;
    /**
     * This stays true until the first load outcome is reported and is never reset, so a second
     * load on the same instance produces no further onLoaded or onFailedToLoad from the manager
     * callbacks.
     */
    private Boolean mIsInitialNotificationForAdapter;
    private final boolean isChildDirectedSession;

    /**
     * Failure reasons passed to onFailed. Only VIDEO and AD_STOCK_OUT get distinct error codes;
     * every other reason maps to LOAD_FAILED.
     */
    enum FailNotificationReasonExtend {
        RESPONSE,
        NETWORK_NOT_READY,
        NETWORK,
        UNKNOWN,
        AD_STOCK_OUT,
        VIDEO,
        INVALID_ARGUMENT,
        NO_ACTIVITY,
        NOT_LOADED;
    }

    public LorlevikRewardedVideoMaio(Map<String, String> extras, Activity activity, Boolean testMode, Boolean testServer, Listener listener, LorlevikAdRequestTargeting targeting) {
        super(extras, testMode, testServer, listener, targeting);

        // A missing key leaves the id null, and a null zone id never matches in onChangedCanShow.
        mMediaId = extras.get(MEDIA_ID);
        mZoneId = extras.get(ZONE_ID);
        mIsInitialNotificationForAdapter = true;

        // Child-directed sessions skip listener registration, and load then fails immediately with
        // NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY.
        isChildDirectedSession = this.targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(this.targeting.getChildDirectedConfigs());
        if (isChildDirectedSession) {
            return;
        }

        MaioAdsListenerExtend maioAdsListenerExtend = new MaioAdsListenerExtend();

        LorlevikRewardedVideoMaioManager lorlevikRewardedVideoMaioManager = LorlevikRewardedVideoMaioManager.getInstance();
        lorlevikRewardedVideoMaioManager.addListener(mZoneId, maioAdsListenerExtend);
    }

    @Override
    public String getSdkVersion() {
        return LorlevikRewardedVideoMaioManager.getInstance().getSdkVersion();
    }

    @Override
    public void load(Map<String, String> extras, Activity activity) {
        if (isChildDirectedSession) {
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            listener.onFailedToLoad(this, LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, null, new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            return;
        }

        // The status is set before the manager is asked to load; the result arrives only through
        // the registered listener.
        adnetworkStatus = AdnetworkStatus.LOADING;

        LorlevikRewardedVideoMaioManager.getInstance().load(
                this.mMediaId,
                this.mZoneId,
                testMode,
                activity
        );
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return adnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        LorlevikRewardedVideoMaioManager.getInstance().show(this.mZoneId);
    }

    @Override
    public String getName() {
        return NAME;
    }

    class MaioAdsListenerExtend implements LorlevikRewardedVideoMaioManager.MaioManagerListener{
        @Override
        public void onChangedCanShow(String zoneId, boolean canShow) {
            // Only the first canShow=true for this adapter's zone counts as a load, and later
            // availability changes are ignored.
            if (mIsInitialNotificationForAdapter && zoneId.equals(mZoneId) && canShow) {
                mIsInitialNotificationForAdapter = false;

                adnetworkStatus = AdnetworkStatus.LOADED;
                listener.onLoaded(LorlevikRewardedVideoMaio.this);
            }
        }

        @Override
        public void onClosedAd(String zoneId) {
            listener.onClosed(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onClickedAd(String zoneId) {
            listener.onClicked(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            // The reward is signalled whenever the ad finishes, whatever the values of skipped,
            // playtime or duration.
            listener.onShouledReward(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onFailed(FailNotificationReasonExtend reason, String zoneId) {
            // Any failure marks the ad not displayable, even when no listener call follows.
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;

            if (reason == FailNotificationReasonExtend.VIDEO) {
                // Video Play Error
                listener.onFailedToPlay(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.VIDEO_PLAY_FAILED, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            } else if (mIsInitialNotificationForAdapter) {
                // Non-video failures report a load failure only once. For example, AD_STOCK_OUT
                // before any canShow yields NO_ADS, and a later NETWORK failure only updates the
                // status.
                mIsInitialNotificationForAdapter = false;
                if (reason == FailNotificationReasonExtend.AD_STOCK_OUT) {
                    // Load Error
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.NO_ADS, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                } else {
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.LOAD_FAILED, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                }
            }
        }

        @Override
        public void onOpenAd(String zoneId) {
            listener.onOpened(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onStartedAd(String zoneId) {
            listener.onStarted(LorlevikRewardedVideoMaio.this);
        }
    }


}
