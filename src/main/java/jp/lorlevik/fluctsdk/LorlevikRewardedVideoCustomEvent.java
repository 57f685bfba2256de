/*
 * Each subclass wraps one network. The constructor stores the listener, targeting and test flag
 * for the subclass; load gets an ad using the creative's extras, loadStatus reports its state, and
 * show plays it. Progress goes back through Listener callbacks, which pass the event itself so one
 * listener can serve many events.
 */
package jp.lorlevik.fluctsdk;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

/**
 * Base of the mediation custom events (jp.lorlevik.mediation.*), each of which plays one ad
 * network's rewarded video; RewardedVideoAdapter makes them by reflection from a creative's
 * class_name and hears them through {@link Listener}.
 */
public abstract class LorlevikRewardedVideoCustomEvent {

    public interface Listener {
        void onLoaded(LorlevikRewardedVideoCustomEvent customEvent);

        /**
         * A failure carries the SDK's error code, the network's own code as text, and creative
         * details for the log event. onFailedToPlay has the same shape.
         */
        void onFailedToLoad(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode,
                            String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);

        void onOpened(LorlevikRewardedVideoCustomEvent customEvent);

        void onStarted(LorlevikRewardedVideoCustomEvent customEvent);

        void onShouledReward(LorlevikRewardedVideoCustomEvent customEvent);

        void onClicked(LorlevikRewardedVideoCustomEvent customEvent);

        void onClosed(LorlevikRewardedVideoCustomEvent customEvent);

        void onFailedToPlay(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode,
                            String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);
    }

    protected final Listener listener;
    protected final LorlevikAdRequestTargeting targeting;
    /**
     * Boxed, so it may be null as passed in, and unboxing a null throws NullPointerException.
     */
    protected final Boolean testMode;
    /**
     * Not assigned by this class; it stays null until a subclass sets it.
     */
    protected AdnetworkStatus adnetworkStatus;

    public LorlevikRewardedVideoCustomEvent(Map<String, String> extras, Boolean testMode, Boolean debugMode,
                                            Listener listener, LorlevikAdRequestTargeting targeting) {
        this.testMode = testMode;
        this.listener = listener;
        this.targeting = targeting;
    }

    public abstract String getName();

    public abstract String getSdkVersion();

    public abstract void load(Map<String, String> extras, Activity activity);

    public abstract AdnetworkStatus loadStatus();

    public abstract void show(Activity activity);
}
