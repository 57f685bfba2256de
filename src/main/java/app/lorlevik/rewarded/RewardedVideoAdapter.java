/*
 * Wraps one ad-network custom event, built by reflection from a creative's class name, and passes
 * most of its callbacks on only when they fit the current AdapterState. load sets LOADING and, for
 * class names listed in timeouts, posts a TimeoutTask on the handler. onLoaded and onFailedToLoad
 * cancel that task, and whichever of them or the task first finds the state still LOADING decides
 * the outcome. show starts playback only from LOADED and moves to PLAY, after which click, open,
 * start, close and play-failure callbacks reach the listener.
 */
package app.lorlevik.rewarded;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import creative.Creative;

public class RewardedVideoAdapter implements LorlevikRewardedVideoCustomEvent.Listener {
    /**
     * Its toString text is what TimeoutTask passes as the network error code when a load times
     * out.
     */
    public enum AdapterError {
        LORLEVIK_TIMEOUT
    }

    /**
     * Posted by load with a delay taken from timeouts. A load that already succeeded or failed has
     * moved the state off LOADING, so a late run does nothing.
     */
    public class TimeoutTask implements Runnable {
        public final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo;

        public TimeoutTask(final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo) {
            this.creativeInfo = creativeInfo;
        }

        @Override
        public void run() {
            if (RewardedVideoAdapter.this.state == AdapterState.LOADING) {
                RewardedVideoAdapter.this.state = AdapterState.NOT_LOADED;
                listener.onFailedToLoad(RewardedVideoAdapter.this, LorlevikErrorCode.CONNECTION_TIMEOUT, AdapterError.LORLEVIK_TIMEOUT.toString(), this.creativeInfo);
            }
        }
    }

    /**
     * Receives what this adapter passes on after its state checks. The adapter sends itself as the
     * first argument, which RewardedVideoLoader compares with its current adapter.
     */
    public interface AdapterListener {
        void onClicked(RewardedVideoAdapter adapter);

        void onClosed(RewardedVideoAdapter adapter);

        void onFailedToLoad(
                RewardedVideoAdapter adapter,
                LorlevikErrorCode errorCode,
                String adnwErrorCode,
                FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);

        void onFailedToPlay(
                RewardedVideoAdapter adapter,
                LorlevikErrorCode errorCode,
                String adnwErrorCode,
                FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);

        void onLoaded(RewardedVideoAdapter adapter);

        void onOpened(RewardedVideoAdapter adapter);

        void onShouldReward(RewardedVideoAdapter adapter);

        void onStarted(RewardedVideoAdapter adapter);
    }

    /**
     * load sets LOADING from any state, onLoaded turns LOADING into LOADED, show turns LOADED into
     * PLAY, and a failed or timed-out load turns LOADING back into NOT_LOADED.
     */
    public enum AdapterState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY,
    }

    /**
     * Load timeouts in milliseconds, keyed by custom event class name and matched against
     * creative.getClassName(). For example, a UNITY_ADS class name gets 5 * 1000 = 5000 ms, and a
     * class name missing from the map gets no timeout. The wrapper is unmodifiable, so a put
     * outside the initializer throws UnsupportedOperationException.
     */
    public static final Map<String, Integer> timeouts = Collections.unmodifiableMap(new HashMap<String, Integer>() {
        {
            put(AdNetwork.PANGLE.getRewardedVideoClassName(), 15 * 1000);
            put(AdNetwork.FIVE.getRewardedVideoClassName(), 15 * 1000);
            put(AdNetwork.NEND.getRewardedVideoClassName(), 15 * 1000);
            put(AdNetwork.APP_LOVIN.getRewardedVideoClassName(), 15 * 1000);
            put(AdNetwork.TAPJOY.getRewardedVideoClassName(), 15 * 1000);
            put(AdNetwork.MAIO.getRewardedVideoClassName(), 3 * 1000);
            put(AdNetwork.UNITY_ADS.getRewardedVideoClassName(), 5 * 1000);
            put(AdNetwork.AD_COLONY.getRewardedVideoClassName(), 3 * 1000);
            put(AdNetwork.AMOAD.getRewardedVideoClassName(), 15 * 1000);
        }
    });
    @NonNull
    public final AdapterListener listener;
    @NonNull
    public final LorlevikRewardedVideoCustomEvent customEvent;
    @NonNull
    public final Creative creative;
    @NonNull
    public final Handler handler;
    /**
     * Set only by load for class names with a timeout; it stays null otherwise, and
     * removeCallbacks is then never reached.
     */
    @Nullable
    public TimeoutTask timeoutTask;
    @NonNull
    public AdapterState state;

    public RewardedVideoAdapter(
            @NonNull final Creative creative,
            @NonNull final Activity activity,
            @NonNull final Boolean testMode,
            @NonNull final Boolean debugMode,
            @NonNull final AdapterListener listener,
            final LorlevikAdRequestTargeting targeting)

            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The no-argument Handler is bound to the Looper of the constructing thread, so timeout
        // tasks run on that thread.
        this(creative, activity, testMode, debugMode, listener, targeting, new Handler(), AdapterState.NOT_LOADED);
    }

    public RewardedVideoAdapter(
            @NonNull final Creative creative,
            @NonNull final Activity activity,
            @NonNull final Boolean testMode,
            @NonNull final Boolean debugMode,
            @NonNull final AdapterListener listener,
            final LorlevikAdRequestTargeting targeting,
            @NonNull final Handler handler,
            @NonNull final AdapterState state)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The custom event is built first and receives this adapter as its listener, so its
        // callbacks land in the methods below.
        this.customEvent = createCustomEvent(creative, activity, testMode, debugMode, this, targeting);
        this.creative = creative;
        this.listener = listener;
        this.handler = handler;
        this.state = state;
    }

    /**
     * Reflection failures propagate to the caller. A class that is found but does not extend
     * LorlevikRewardedVideoCustomEvent makes asSubclass throw an unchecked ClassCastException
     * rather than one of the declared exceptions.
     */
    public static LorlevikRewardedVideoCustomEvent createCustomEvent(
            final Creative creative,
            final Activity activity,
            final Boolean testMode,
            final Boolean debugMode,
            final LorlevikRewardedVideoCustomEvent.Listener listener,
            final LorlevikAdRequestTargeting targeting)

            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Resolved under jp.lorlevik.mediation. The class must extend LorlevikRewardedVideoCustomEvent
        // and expose exactly this six-argument public constructor. Exceptions thrown inside that
        // constructor arrive wrapped in InvocationTargetException.
        return Class.forName("jp.lorlevik.mediation." + creative.getClassName())
                .asSubclass(LorlevikRewardedVideoCustomEvent.class)
                .getConstructor(
                        Map.class,
                        Activity.class,
                        Boolean.class,
                        Boolean.class,
                        LorlevikRewardedVideoCustomEvent.Listener.class,
                        LorlevikAdRequestTargeting.class)
                .newInstance(creative.getParams(), activity, testMode, debugMode, listener, targeting);
    }

    @NonNull
    public String getAdapterName() {
        return this.customEvent.getName();
    }

    public Creative getCreative() {
        return this.creative;
    }

    @NonNull
    public String getSdkVersion() {
        return this.customEvent.getSdkVersion();
    }

    /**
     * Reads the custom event's own load status, so the answer does not depend on the state field.
     */
    public boolean isLoaded() {
        return (this.customEvent.loadStatus() == AdnetworkStatus.LOADED);
    }

    /**
     * A fresh TimeoutTask is posted on each call, before the network load starts; a MAIO or
     * AD_COLONY class name waits 3 * 1000 = 3000 ms.
     */
    public void load(@NonNull final Activity activity) {
        if (this.hasTimeout()) {
            this.timeoutTask = new TimeoutTask(new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            this.handler.postDelayed(this.timeoutTask, timeouts.get(this.creative.getClassName()));
        }

        // The state must be LOADING before customEvent.load runs. Otherwise an onLoaded or
        // onFailedToLoad delivered during that call would fail the LOADING check and be dropped.
        this.state = AdapterState.LOADING;
        this.customEvent.load(this.creative.getParams(), activity);
    }

    /**
     * Outside LOADED this does nothing and raises no callback. PLAY is set before customEvent.show
     * so callbacks raised while showing pass the PLAY checks.
     */
    public void show(@NonNull final Activity activity) {
        if (this.state == AdapterState.LOADED) {
            this.state = AdapterState.PLAY;
            this.customEvent.show(activity);
        }
    }
    /**
     * Click, close, open, start and play-failure callbacks pass only while PLAY, so any that
     * arrive before show are discarded.
     */
    @Override
    public void onClicked(final LorlevikRewardedVideoCustomEvent customEvent) {
        if (this.state == AdapterState.PLAY) {
            this.listener.onClicked(this);
        }
    }

    @Override
    public void onClosed(final LorlevikRewardedVideoCustomEvent customEvent) {
        if (this.state == AdapterState.PLAY) {
            this.listener.onClosed(this);
        }
    }

    @Override
    public void onFailedToLoad(
            final LorlevikRewardedVideoCustomEvent customEvent,
            final LorlevikErrorCode errorCode,
            final String adnwErrorCode,
            final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo) {
        // The timeout is cancelled before the state check. A failure that arrives after the
        // timeout fired finds NOT_LOADED and is dropped, so the listener hears one failure per
        // load.
        if (this.hasTimeout()) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.state == AdapterState.LOADING) {
            this.state = AdapterState.NOT_LOADED;
            this.listener.onFailedToLoad(this, errorCode, adnwErrorCode, creativeInfo);
        }
    }

    @Override
    public void onFailedToPlay(
            final LorlevikRewardedVideoCustomEvent customEvent,
            final LorlevikErrorCode errorCode,
            final String adnwErrorCode,
            final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo) {
        if (this.state == AdapterState.PLAY) {
            this.listener.onFailedToPlay(this, errorCode, adnwErrorCode, creativeInfo);
        }
    }

    @Override
    public void onLoaded(final LorlevikRewardedVideoCustomEvent customEvent) {
        // Cancelling here keeps TimeoutTask from reporting a timeout for a load that succeeded.
        // The LOADING check drops a success that arrives after a timeout already ended the load.
        if (this.hasTimeout()) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.state == AdapterState.LOADING) {
            this.state = AdapterState.LOADED;
            this.listener.onLoaded(this);
        }
    }

    @Override
    public void onOpened(final LorlevikRewardedVideoCustomEvent customEvent) {
        if (this.state == AdapterState.PLAY) {
            this.listener.onOpened(this);
        }
    }

    /**
     * Passed on in every state, unlike the other callbacks; the loader applies its own PLAY check.
     */
    @Override
    public void onShouledReward(final LorlevikRewardedVideoCustomEvent customEvent) {
        this.listener.onShouldReward(this);
    }

    @Override
    public void onStarted(final LorlevikRewardedVideoCustomEvent customEvent) {
        if (this.state == AdapterState.PLAY) {
            this.listener.onStarted(this);
        }
    }

    /**
     * load calls this before unboxing timeouts.get, which would return null for an unlisted class
     * name.
     */
    public final Boolean hasTimeout() {
        return timeouts.containsKey(creative.getClassName());
    }
}
