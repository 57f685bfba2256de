/*
 * Runs a rewarded-video waterfall for one app and ad unit. load turns each creative into an
 * adapter, sorts the adapters by priority and loads them one at a time, moving index to the next
 * adapter whenever the current one fails, until one loads or the list runs out. As each adapter's
 * listener, the loader accepts a callback only from the adapter at index and only in the matching
 * LoaderState. It then records a log event and passes a shorter callback carrying appId and unitId
 * to the LoaderListener. An activity must be set through setActivity or setActivityRef before load
 * and show, since adapters are neither built nor shown without one.
 */
package app.lorlevik.rewarded;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adserver.TrackerFactory;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import creative.Creative;

public class RewardedVideoLoader implements RewardedVideoAdapter.AdapterListener {
    /**
     * Stamped on every event that createLogEvent builds.
     */
    public static final FullscreenVideoLogEventBuilder.EndpointType ENDPOINT_TYPE = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    /**
     * Kept apart from each adapter's AdapterState. loadAdapter sets LOADING, onLoaded sets LOADED
     * and onStarted sets PLAY. onClosed, a failure of the last adapter or a play failure sets
     * NOT_LOADED.
     */
    public enum LoaderState {
        // An ad is not loaded.
        // This status is also Initial status.
        NOT_LOADED,
        // An ad is loading.
        LOADING,
        // An ad is loaded.
        LOADED,
        // An ad is playing.
        PLAY,
    }

    /**
     * Reports the outcome for the whole waterfall. onFailedToLoad carries NO_ADS once the last
     * adapter fails, whatever code that adapter gave.
     */
    public interface LoaderListener {
        void onLoaded(String appId, String adunitId);

        void onFailedToLoad(String appId, String adunitId, LorlevikErrorCode errorCode);

        void onFailedToPlay(String appId, String adunitId, LorlevikErrorCode errorCode);

        void onOpened(String appId, String adunitId);

        void onClicked(String appId, String adunitId);

        void onClosed(String appId, String adunitId);

        void onStarted(String appId, String adunitId);

        void onShouldReward(String appId, String adunitId);
    }

    public final String appId;
    @NonNull
    public final String unitId;
    @NonNull
    public final FullscreenVideoSettings settings;
    /**
     * Read each time adapters are created and each time a log event is built; when it is null,
     * createLogEvent leaves user targeting out.
     */
    public LorlevikAdRequestTargeting targeting;
    @NonNull
    public final LogEventDataProvider dataProvider;
    @NonNull
    public final LogEventRecorder logRecorder;
    public AdvertisingInfo adInfo;

    @NonNull
    public final RewardedVideoAdapterFactory adapterFactory;
    @NonNull
    public LoaderState state;
    /**
     * Every call to it is null-guarded, so events are still recorded when no listener is set.
     */
    @Nullable
    public LoaderListener listener;
    /**
     * The reference does not keep the activity from being collected. Once get() returns null,
     * createAdapters yields nothing, and loadAdapter and show report ILLEGAL_STATE.
     */
    @Nullable
    public WeakReference<Activity> activityRef;
    /**
     * Null before the first load and after a load in which no adapter could be built. Every
     * callback, show and isLoaded check it before reading adapters.get(index).
     */
    @Nullable
    public List<RewardedVideoAdapter> adapters;
    // index for current adapter
    public int index;
    public final TrackerFactory tracker;

    public RewardedVideoLoader(
            @NonNull final String appId,
            @NonNull final String unitId,
            @NonNull final FullscreenVideoSettings settings,
            final LorlevikAdRequestTargeting targeting,
            @NonNull final LogEventDataProvider dataProvider,
            @NonNull final LogEventRecorder logRecorder,
            final AdvertisingInfo adInfo,
            @Nullable final LoaderListener listener,
            @NonNull final RewardedVideoAdapterFactory adapterFactory,
            final TrackerFactory tracker) {

        this.appId = appId;
        this.unitId = unitId;
        this.settings = settings;
        this.targeting = targeting;
        this.dataProvider = dataProvider;
        this.logRecorder = logRecorder;
        this.adInfo = adInfo;

        // Stays -1 until load finds at least one adapter and sets it to 0. Until then adapters is
        // null, so the null checks keep get(-1) from being reached.
        this.index = -1;

        this.state = LoaderState.NOT_LOADED;
        this.listener = listener;
        this.adapterFactory = adapterFactory;
        this.tracker = tracker;
    }

    public void setActivityRef(@Nullable final WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Call before load, because createAdapters returns no adapters without an activity.
     */
    public void setActivity(final Activity activity) {
        this.setActivityRef(new WeakReference<>(activity));
    }

    /**
     * No state check is made. When creatives yield adapters, a repeat call starts a new waterfall
     * from index 0 over a fresh list.
     */
    public void load(@NonNull final CreativeRequest creativeRequest) {
        if (creativeRequest.getCreatives().size() == 0) {
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION).build();
            // Each event is always added to logRecorder, while logEvent prints it only in debug
            // mode; every event below follows the same pair.
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.appId, this.unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        final List<RewardedVideoAdapter> adapters = this.createAdapters(creativeRequest);
        this.adapters = adapters;
        // No adapter could be created for any creative.
        if (adapters.size() == 0) {
            // none to index: isLoaded and show answer as before any load
            this.adapters = null;
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.appId, this.unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }

            return;
        }
        this.index = 0;

        // Starts with the lowest priority value. Later adapters are reached only through
        // onFailedToLoad.
        this.loadAdapter(this.adapters, this.index);
    }

    /**
     * Only the adapter at index is shown, and RewardedVideoAdapter.show ignores the call unless
     * that adapter is LOADED, so an early show raises no callback. The loader state is left for
     * onStarted to change. Exceptions are logged as CRASH and rethrown.
     */
    public void show() {
        try {
            if (this.adapters == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(this.appId, this.unitId, LorlevikErrorCode.NOT_READY);
                }
                return;
            }
            if (this.activityRef == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(this.appId, this.unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            final Activity activity = this.activityRef.get();
            if (activity == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(this.appId, this.unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            this.adapters.get(this.index).show(activity);
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    /**
     * Builds one adapter per creative and then sorts them. An empty result, which load reports as
     * FAILED_MAKE_ADAPTERS, comes from a missing activity or from every creative failing.
     */
    public List<RewardedVideoAdapter> createAdapters(@NonNull final CreativeRequest creativeRequest) {
        final List<RewardedVideoAdapter> adapters = new ArrayList<>();
        if (this.activityRef == null) {
            return adapters;
        }

        final Activity activity = this.activityRef.get();
        if (activity == null) {
            return adapters;
        }

        for (final Creative creative : creativeRequest.getCreatives()) {
            try {
                adapters.add(this.adapterFactory.createAdapter(
                        creative,
                        activity,
                        !creativeRequest.isIgnoreLocalSettings() && this.settings.isTestMode(),
                        !creativeRequest.isIgnoreLocalSettings() && this.settings.isDebugMode(),
                        this,
                        this.targeting));
            } catch (Throwable throwable) {
                // Unwrap the exception thrown by the adapter's constructor.
                if (throwable instanceof InvocationTargetException) {
                    throwable = ((InvocationTargetException) throwable).getTargetException();
                }

                // A creative whose adapter cannot be built is logged and skipped, and the loop
                // goes on with the rest. Only a parse exception unwrapped from the constructor
                // keeps its own error code; class lookup, access and cast failures become
                // WRONG_CONFIGURATION.
                final LogEvent logEvent;
                if (throwable instanceof AdnetworkCreativeParseException) {
                    logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) throwable).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(throwable))
                            .build();
                } else {
                    logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(throwable))
                            .build();
                }
                this.logRecorder.addEvent(logEvent);
                this.logEvent(logEvent);
            }
        }

        Collections.sort(adapters, new Comparator<RewardedVideoAdapter>() {
            @Override
            public int compare(final RewardedVideoAdapter lhs, final RewardedVideoAdapter rhs) {
                // Ascending by getPriority: priorities 3, 1, 2 end up ordered 1, 2, 3, and the
                // priority-1 adapter is loaded first.
                return lhs.getCreative().getPriority() < rhs.getCreative().getPriority() ? -1 : 1;
            }
        });

        return adapters;
    }

    public void loadAdapter(@NonNull final List<RewardedVideoAdapter> adapters, final int index) {
        if (this.activityRef == null) {
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.appId, this.unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        final RewardedVideoAdapter adapter = adapters.get(index);
        final Activity activity = this.activityRef.get();
        if (adapter == null || activity == null) {
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.appId, this.unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        // LOADING is set before adapter.load so a result reported during that call passes the
        // LOADING check in onLoaded or onFailedToLoad. REQUEST_ADNW is recorded only after
        // adapter.load returns, so such a result is logged ahead of it.
        this.state = LoaderState.LOADING;
        adapter.load(activity);
        final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW)
                .setCreative(adapter.getCreative())
                .setAdapter(adapter)
                .build();
        this.logRecorder.addEvent(logEvent);
        this.logEvent(logEvent);
    }

    @Override
    public void onClicked(final RewardedVideoAdapter adapter) {
        try {
            // Clicks count only after onStarted has moved the loader to PLAY.
            if (this.state != LoaderState.PLAY) {
                return;
            }
            // Only the adapter at index counts; a callback from any other adapter in the list
            // fails this identity check and is ignored.
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.CLICK)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onClicked(this.appId, this.unitId);
            }
        } catch (final Exception e) {
            this.logCrash(e);
        }
    }

    @Override
    public void onClosed(final RewardedVideoAdapter adapter) {
        try {
            if (this.state != LoaderState.PLAY) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            // With NOT_LOADED, every state-checked callback after a close is ignored until a new
            // load moves the state again.
            this.state = LoaderState.NOT_LOADED;
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.CLOSE)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onClosed(this.appId, this.unitId);
            }
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToLoad(
            @NonNull final RewardedVideoAdapter adapter,
            @NonNull final LorlevikErrorCode errorCode,
            final String adnwErrorCode,
            @NonNull final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo) {
        try {
            if (this.state != LoaderState.LOADING) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            LogEvent logEvent;

            // The adapter's own error codes go into FAILED_READY for each failed step, while the
            // listener hears only the NO_ADS summary below.
            logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.FAILED_READY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(creativeInfo)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            // True only for the last adapter. With 3 adapters and index 2, 3 - 1 <= 2 ends the
            // waterfall with NOFILL and NO_ADS; with index 0, 2 <= 0 is false and the adapter at
            // index 1 is tried.
            if (this.adapters.size() - 1 <= this.index) {
                this.state = LoaderState.NOT_LOADED;
                logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.NOFILL)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .build();
                this.logRecorder.addEvent(logEvent);
                this.logEvent(logEvent);

                if (this.listener != null) {
                    this.listener.onFailedToLoad(this.appId, this.unitId, LorlevikErrorCode.NO_ADS);
                }
            } else {
                // index advances first so the next adapter's callbacks pass the identity check,
                // and the state stays LOADING across the switch. If that adapter reports failure
                // during its load call, this method runs again nested inside loadAdapter.
                this.index++;
                this.loadAdapter(this.adapters, this.index);
            }
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    @Override
    public void onLoaded(final RewardedVideoAdapter adapter) {
        try {
            if (this.state != LoaderState.LOADING) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            // LOADED is the state that onOpened, onStarted and onFailedToPlay wait for.
            this.state = LoaderState.LOADED;
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.READY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onLoaded(this.appId, this.unitId);
            }
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    /**
     * This callback has no try/catch, so an exception from the listener propagates without a CRASH
     * event, and no log event is recorded for an open.
     */
    @Override
    public void onOpened(final RewardedVideoAdapter adapter) {
        // Opened is only forwarded while LOADED, which is before onStarted moves the loader to
        // PLAY.
        if (this.state != LoaderState.LOADED) {
            return;
        }
        if (this.adapters == null || adapter != this.adapters.get(this.index)) {
            return;
        }

        if (this.listener != null) {
            this.listener.onOpened(this.appId, this.unitId);
        }
    }

    @Override
    public void onFailedToPlay(
            @NonNull final RewardedVideoAdapter adapter,
            @NonNull final LorlevikErrorCode errorCode,
            @NonNull final String adnwErrorCode,
            @NonNull final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo) {
        try {
            // LOADED is accepted as well as PLAY because PLAY begins only in onStarted, so a
            // failure before playback starts arrives while LOADED. The listener gets the adapter's
            // own error code.
            if (this.state != LoaderState.LOADED && this.state != LoaderState.PLAY) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            this.state = LoaderState.NOT_LOADED;
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.FAILED_PLAY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(creativeInfo)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onFailedToPlay(this.appId, this.unitId, errorCode);
            }
        } catch (final Exception e) {
            // Here, as in onClicked and onStarted, the exception is logged and swallowed. Other
            // callbacks rethrow.
            this.logCrash(e);
        }
    }

    @Override
    public void onShouldReward(final RewardedVideoAdapter adapter) {
        try {
            // A reward that arrives while the loader is still LOADED is dropped here, even though
            // the adapter forwards rewards in any state.
            if (this.state != LoaderState.PLAY) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.COMPLETE)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onShouldReward(this.appId, this.unitId);
            }
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    @Override
    public void onStarted(final RewardedVideoAdapter adapter) {
        try {
            // This is the only place the loader reaches PLAY, so clicks, closes and rewards are
            // dropped for an ad that never reports a start.
            if (this.state != LoaderState.LOADED) {
                return;
            }
            if (this.adapters == null || adapter != this.adapters.get(this.index)) {
                return;
            }

            this.state = LoaderState.PLAY;
            // ADNW creatives send their tracking event when playback starts.
            if (adapter.getCreative().getType() == Creative.Type.ADNW) {
                this.tracker.newTracker().sendTrackingEvent(adapter.getCreative().getTrackingEvent());
            }
            final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.START)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();
            this.logRecorder.addEvent(logEvent);
            this.logEvent(logEvent);

            if (this.listener != null) {
                this.listener.onStarted(this.appId, this.unitId);
            }
        } catch (final Exception e) {
            this.logCrash(e);
        }
    }

    public boolean isDebugMode() {
        return this.settings.isDebugMode();
    }

    /**
     * Asks the current adapter's custom event directly rather than reading the loader state;
     * returns false whenever adapters is null, including before any load.
     */
    public boolean isLoaded() {
        try {
            return this.adapters != null && this.adapters.get(this.index).isLoaded();
        } catch (final Exception e) {
            this.logCrash(e);
            throw e;
        }
    }

    /**
     * Only prints; each caller records the event separately through logRecorder.
     */
    public final void logEvent(@NonNull final LogEvent logEvent) {
        if (!this.isDebugMode()) {
            return;
        }
        logEvent.logMessage();
    }

    /**
     * Records a CRASH event with a stack trace and no creative or adapter. It does not rethrow, so
     * each caller decides whether to.
     */
    public final void logCrash(@NonNull final Exception e) {
        final LogEvent logEvent = this.createLogEvent(FullscreenVideoLogEventBuilder.Event.CRASH)
                .setStackTrace(Log.getStackTraceString(e)).build();
        this.logRecorder.addEvent(logEvent);
        this.logEvent(logEvent);
    }

    /**
     * Fills the fields every event shares: endpoint, media id from appId and unitId, data
     * provider, ad info and the shared LatencyManager. The builder is returned unbuilt so callers
     * can add event-specific fields first.
     */
    @NonNull
    public final FullscreenVideoLogEventBuilder createLogEvent(final FullscreenVideoLogEventBuilder.Event event) {
        final FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(ENDPOINT_TYPE, event)
                .setMediaId(new MediaId(this.appId, this.unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(adInfo)
                .setLatencyManager(LatencyManager.getInstance());

        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }

        return builder;
    }
}
