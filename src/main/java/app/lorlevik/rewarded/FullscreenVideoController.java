/*
 * Drives one rewarded video placement through a load-and-show cycle. loadAd asks the ad server for
 * a config, loadAdConfig parses it into creatives and wraps each one in a RewardedVideoAdapter
 * sorted by priority, and requestAdapter loads them one at a time. Each load failure moves
 * adapterIndex to the next adapter until one loads or the list runs out. Adapter callbacks count
 * only when they come from the adapter at adapterIndex while LoadState matches, and most outcomes
 * are recorded as log events and forwarded to the app's listener. createAdapters and
 * requestAdapter read activityRef, so an activity must be attached before a config arrives.
 */
package app.lorlevik.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import adserver.AdServerRequestTask;
import adserver.HttpResponse;
import adserver.UrlRequestBuilder;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.ErrorMapper;
import jp.lorlevik.fluctsdk.internal.GlobalSettings;
import jp.lorlevik.fluctsdk.internal.SettingsCheck;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.EndpointType;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import creative.Creative;

public class FullscreenVideoController implements RewardedVideoAdapter.AdapterListener {
    /**
     * Endpoint type stamped on every event that createEventBuilder builds.
     */
    public static final EndpointType endpointType = EndpointType.REWARDED;
    /**
     * Static, so it is shared by all controllers in the process: it holds the hash of the first
     * settings stored, and later settings are compared against it.
     */
    public static Integer settingsHashCode = null;
    public final String mediaId;
    public final String adSpaceId;
    public final FullscreenVideoSettings settings;
    public final LogEventDataProvider dataProvider;
    public final LogEventRecorder eventRecorder;
    /**
     * Handed to AdConfigParser, which passes it to CreativeFactory for each creative.
     */
    public final List sources;
    public UrlRequestBuilder loaderFactory;
    public Context context;
    /**
     * Held weakly so the controller does not keep the activity alive; showAd and requestAdapter
     * handle a cleared reference.
     */
    public WeakReference activityRef;
    public FullscreenVideoListener listener;
    public AdvertisingInfo advertisingInfo;
    /**
     * Priority-sorted adapters for the current config. It is null until a config yields at least
     * one adapter, and isReady and showAd treat null as nothing loaded.
     */
    public List adapters;
    public LorlevikAdRequestTargeting targeting;
    /**
     * Position of the adapter currently being loaded or shown; -1 until a config produces
     * adapters.
     */
    public int adapterIndex;
    public LoadState state;
    /**
     * Wall-clock time taken in loadAd, used for the response times in READY and FAILED_READY
     * events.
     */
    public Long requestStartTime;

    /** Orders adapters by their creative's priority, lowest first. */
    private static class PriorityComparator implements Comparator<RewardedVideoAdapter> {
        PriorityComparator() {
        }

        @Override
        public int compare(RewardedVideoAdapter o1, RewardedVideoAdapter o2) {
            // After sorting, adapter 0 has the lowest priority value and is requested first; for
            // example, priorities 3, 1, 2 are tried in the order 1, 2, 3.
            return o1.getCreative().getPriority() < o2.getCreative().getPriority() ? -1 : 1;
        }
    }

    public interface FullscreenVideoListener {
        void onClosed(String mediaId, String adSpaceId);

        void onFailedToLoad(String mediaId, String adSpaceId, LorlevikErrorCode errorCode);

        void onFailedToPlay(String mediaId, String adSpaceId, LorlevikErrorCode errorCode);

        void onLoaded(String mediaId, String adSpaceId);

        void onOpened(String mediaId, String adSpaceId);

        void onShouldReward(String mediaId, String adSpaceId);

        void onStarted(String mediaId, String adSpaceId);
    }

    /**
     * loadAd moves NOT_LOADED to LOADING, onLoaded moves LOADING to LOADED, and onStarted moves
     * LOADED to PLAY. onClosed, onFailedToPlay and the various load failures return the state to
     * NOT_LOADED.
     */
    public enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY
    }

    /**
     * Only the first settings' hash is kept; later calls leave it unchanged.
     */
    public static void setSettingsHashCode(FullscreenVideoSettings videoSettings) {
        if (settingsHashCode == null) {
            settingsHashCode = Integer.valueOf(videoSettings.hashCode());
        }
    }

    public static void checkSettingsHashCode(FullscreenVideoSettings videoSettings) {
        // Passes when checks are disabled or nothing has been stored yet; otherwise settings whose
        // hashCode differs from the stored one are rejected with IllegalArgumentException.
        if (SettingsCheck.disabled || settingsHashCode == null || settingsHashCode.intValue() == videoSettings.hashCode()) {
            return;
        }
        throw new IllegalArgumentException(String.format(Locale.ROOT,
            "Different settings are not allowed. Expected hashCode is %d, Actual is %d.",
            settingsHashCode,
            Integer.valueOf(videoSettings.hashCode())));
    }

    public FullscreenVideoController(String mediaId,
                                     String adspaceId,
                                     FullscreenVideoSettings settings,
                                     LogEventDataProvider dataProvider,
                                     LogEventRecorder eventRecorder,
                                     UrlRequestBuilder urlRequestBuilder,
                                     List sources) {
        // Uses the process-wide GlobalSettings instance.
        this(mediaId, adspaceId, settings, dataProvider, eventRecorder, urlRequestBuilder, sources, GlobalSettings.getInstance());
    }

    public FullscreenVideoController(String mediaId,
                              String adspaceId,
                              FullscreenVideoSettings settings,
                              LogEventDataProvider dataProvider,
                              LogEventRecorder eventRecorder,
                              UrlRequestBuilder urlRequestBuilder,
                              List sources,
                              GlobalSettings globalSettings) {
        this.mediaId = mediaId;
        this.adSpaceId = adspaceId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.eventRecorder = eventRecorder;
        this.adapterIndex = -1;
        this.state = LoadState.NOT_LOADED;
        this.sources = sources;
        this.loaderFactory = urlRequestBuilder;
        // The first controller constructed while GlobalSettings is enabled turns it off and
        // records INIT with the network activation status, so later controllers built with that
        // instance skip INIT unless it is enabled again.
        if (globalSettings.isEnabled()) {
            globalSettings.setEnabled(false);
            eventRecorder.addEvent(createEventBuilder(Event.INIT)
                .setActivations(settings.getAdNetworkStatus())
                .build());
        }
    }

    /**
     * Throws if these settings differ from the ones stored earlier; on the first call it stores
     * their hash.
     */
    public static void validateAndStoreSettings(FullscreenVideoSettings videoSettings) {
        checkSettingsHashCode(videoSettings);
        setSettingsHashCode(videoSettings);
    }

    public final void loadAdConfig(HttpResponse response) {
        // The allowed names are the non-null rewarded and interstitial class names of every
        // AdNetwork value; the parser skips entries that name anything else.
        Set classNames = new HashSet();
        for (AdNetwork adnw : AdNetwork.values()) {
            if (adnw.getRewardedVideoClassName() != null) {
                classNames.add(adnw.getRewardedVideoClassName());
            }
            if (adnw.getVideoInterstitialClassName() != null) {
                classNames.add(adnw.getVideoInterstitialClassName());
            }
        }

        AdConfigParser configParser = new AdConfigParser(this.settings, this.sources, classNames);
        configParser.setErrorListener(new AdConfigParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject creativeJson, Exception e) {
                // Each skipped creative entry becomes a CREATIVE_PARSE_ERROR event; creativeJson
                // is null when the array element was not an object.
                LogEvent event =
                    createEventBuilder(Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .setCreativeJson(creativeJson)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                eventRecorder.addEvent(event);
                logIfDebug(event);
            }
        });
        CreativeRequest request;
        try {
            request = configParser.parse(response.getBody());
        } catch (JSONException e) {
            // A malformed top-level response fails the whole load, with no adapters created.
            this.state = LoadState.NOT_LOADED;
            LogEvent event =
                createEventBuilder(Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            this.eventRecorder.addEvent(event);
            logIfDebug(event);
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.mediaId, this.adSpaceId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        // Zero creatives can mean an empty array, every entry rejected, or every network inactive
        // in the local settings.
        if (request.getCreatives().size() == 0) {
            this.state = LoadState.NOT_LOADED;
            LogEvent event =
                createEventBuilder(Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            this.eventRecorder.addEvent(event);
            logIfDebug(event);
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.mediaId, this.adSpaceId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
        } else {
            // createAdapters drops any creative whose adapter constructor throws, so this count
            // can be lower than the creative count.
            this.adapters = createAdapters(request);
            if (this.adapters.size() == 0) {
                this.state = LoadState.NOT_LOADED;
                // none to index: isReady and showAd answer as before any load
                this.adapters = null;
                LogEvent event =
                    createEventBuilder(Event.FAILED_MAKE_ADAPTERS)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onFailedToLoad(this.mediaId, this.adSpaceId, LorlevikErrorCode.WRONG_CONFIGURATION);
                }
            } else {
                // Starts the waterfall at the first sorted adapter; the later ones are requested
                // only from onFailedToLoad.
                this.adapterIndex = 0;
                RewardedVideoAdapter adapter = (RewardedVideoAdapter) this.adapters.get(this.adapterIndex);
                LogEvent event =
                    createEventBuilder(Event.REQUEST_LORLEVIK)
                        .setAdapter(adapter)
                        .setCreative(adapter.getCreative())
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                requestAdapter(this.adapters, this.adapterIndex);
            }
        }

    }

    public boolean isReady() {
        try {
            if (this.adapters == null) {
                return false;
            }
            // adapterIndex stays in range because onFailedToLoad advances it only while it is
            // below size - 1.
            return ((RewardedVideoAdapter) this.adapters.get(this.adapterIndex)).isLoaded();
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    public boolean isDebugMode() {
        return this.settings.isDebugMode();
    }

    public boolean isTestMode() {
        return this.settings.isTestMode();
    }

    /**
     * No adapters gives NOT_READY and a collected activity gives ILLEGAL_STATE. LoadState is not
     * checked, so show is called on the current adapter even while it is still loading.
     */
    public void showAd() {
        try {
            if (this.adapters == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(this.mediaId, this.adSpaceId, LorlevikErrorCode.NOT_READY);
                }
            } else {
                Activity act = (Activity) this.activityRef.get();
                if (act == null) {
                    if (this.listener != null) {
                        this.listener.onFailedToPlay(this.mediaId, this.adSpaceId, LorlevikErrorCode.ILLEGAL_STATE);
                    }
                } else {
                    ((RewardedVideoAdapter) this.adapters.get(this.adapterIndex)).show(act);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    @Override
    public void onStarted(RewardedVideoAdapter adapter) {
        try {
            // Only a start from the current adapter after onLoaded counts. Entering PLAY is what
            // lets the reward, click and close callbacks through.
            if (this.state == LoadState.LOADED && adapter == this.adapters.get(this.adapterIndex)) {
                this.state = LoadState.PLAY;
                if (adapter.getCreative().getType() == Creative.Type.ADNW) {
                    // For ad-network creatives, the creative's tracking event is also sent on
                    // start.
                    new AdEventTracker().sendTrackingEvent(adapter.getCreative().getTrackingEvent());
                }
                LogEvent event =
                    createEventBuilder(Event.START)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onStarted(this.mediaId, this.adSpaceId);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
        }
    }

    @Override
    public void onLoaded(RewardedVideoAdapter adapter) {
        try {
            // Loads reported by a non-current adapter, or after loading has ended or failed over,
            // are ignored.
            if (this.state == LoadState.LOADING && adapter == this.adapters.get(this.adapterIndex)) {
                this.state = LoadState.LOADED;
                // Null when no start time was recorded, so the event then carries no response
                // time.
                Long responseTime = elapsedMillis(this.requestStartTime);
                LogEvent event =
                    createEventBuilder(Event.READY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setResponseTime(responseTime)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onLoaded(this.mediaId, this.adSpaceId);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    @Override
    public void onShouldReward(RewardedVideoAdapter adapter) {
        try {
            // The state is left at PLAY, so every reward callback from the current adapter during
            // playback is forwarded.
            if (this.state == LoadState.PLAY && adapter == this.adapters.get(this.adapterIndex)) {
                LogEvent event =
                    createEventBuilder(Event.COMPLETE)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onShouldReward(this.mediaId, this.adSpaceId);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    @Override
    public void onClicked(RewardedVideoAdapter adapter) {
        try {
            // Clicks are only logged and never reach the app listener; exceptions here are not
            // rethrown.
            if (this.state == LoadState.PLAY && adapter == this.adapters.get(this.adapterIndex)) {
                LogEvent event =
                    createEventBuilder(Event.CLICK)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
        }
    }

    @Override
    public void onOpened(RewardedVideoAdapter adapter) {
        // This requires LOADED rather than PLAY, so the listener hears of an open only when the
        // adapter reports it before onStarted. This method has no crash logging.
        if (this.state == LoadState.LOADED && adapter == this.adapters.get(this.adapterIndex) && this.listener != null) {
            this.listener.onOpened(this.mediaId, this.adSpaceId);
        }
    }

    @Override
    public void onClosed(RewardedVideoAdapter adapter) {
        try {
            if (this.state == LoadState.PLAY && adapter == this.adapters.get(this.adapterIndex)) {
                // Back to NOT_LOADED so that loadAd can start a new cycle; adapters and
                // adapterIndex remain until the next config replaces them.
                this.state = LoadState.NOT_LOADED;
                LogEvent event =
                    createEventBuilder(Event.CLOSE)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onClosed(this.mediaId, this.adSpaceId);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    @Override
    public void onFailedToLoad(RewardedVideoAdapter adapter, LorlevikErrorCode lorlevikErrorCode, String adnwErrorCode,
                                ExtraCreativeInfo extraCreativeInfo) {
        try {
            // The state stays LOADING while failing over, so a late load from the next adapter is
            // still accepted.
            if (this.state == LoadState.LOADING && adapter == this.adapters.get(this.adapterIndex)) {
                LogEvent event =
                    createEventBuilder(Event.FAILED_READY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(lorlevikErrorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setResponseTime(elapsedMillis(this.requestStartTime))
                        .setExtraCreativeInfo(extraCreativeInfo)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                // Example with three adapters: a failure at index 0 or 1 moves on to the next one,
                // but at index 2, size - 1 = 2 <= 2, so NOFILL is recorded and the app gets
                // NO_ADS.
                if (this.adapters.size() - 1 <= this.adapterIndex) {
                    this.state = LoadState.NOT_LOADED;
                    event =
                        createEventBuilder(Event.NOFILL)
                            .setCreative(adapter.getCreative())
                            .setAdapter(adapter)
                            .setErrorCode(lorlevikErrorCode)
                            .setAdnwErrorCode(adnwErrorCode)
                            .build();
                    this.eventRecorder.addEvent(event);
                    logIfDebug(event);
                    if (this.listener != null) {
                        this.listener.onFailedToLoad(this.mediaId, this.adSpaceId, LorlevikErrorCode.NO_ADS);
                    }
                } else {
                    this.adapterIndex += 1;
                    requestAdapter(this.adapters, this.adapterIndex);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }

    /**
     * Returns null when no start time was recorded, instead of failing on unboxing.
     */
    public final Long elapsedMillis(Long startTimeMillis) {
        if (startTimeMillis == null) {
            return null;
        }
        return Long.valueOf(System.currentTimeMillis() - startTimeMillis.longValue());
    }

    @Override
    public void onFailedToPlay(RewardedVideoAdapter adapter, LorlevikErrorCode lorlevikErrorCode, String adnwErrorCode,
                                ExtraCreativeInfo extraCreativeInfo) {
        try {
            // Passes when the state is LOADED or PLAY and the adapter is the current one; the
            // adapter's own error code goes to the listener unchanged.
            if (!((this.state != LoadState.LOADED && this.state != LoadState.PLAY) || adapter != this.adapters.get(this.adapterIndex))) {
                this.state = LoadState.NOT_LOADED;
                LogEvent event =
                    createEventBuilder(Event.FAILED_PLAY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(lorlevikErrorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setExtraCreativeInfo(extraCreativeInfo)
                        .build();
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
                if (this.listener != null) {
                    this.listener.onFailedToPlay(this.mediaId, this.adSpaceId, lorlevikErrorCode);
                }
            }
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
        }
    }

    /**
     * The test and debug flags from local settings reach an adapter only when the server did not
     * ask to ignore local settings. Catching Throwable means any failure, including an Error,
     * skips just that creative and records a CREATIVE_PARSE_ERROR.
     */
    public List createAdapters(CreativeRequest request) {
        List adapterList = new ArrayList();
        for (Creative creative : request.getCreatives()) {
            try {
                adapterList.add(
                    new RewardedVideoAdapter(creative,
                                             (Activity) this.activityRef.get(),
                                             !request.isIgnoreLocalSettings() && this.settings.isTestMode(),
                                             Boolean.valueOf(!request.isIgnoreLocalSettings() && this.settings.isDebugMode()),
                    this,
                    this.targeting));
            } catch(Throwable th) {
                Throwable cause = th;
                // When the failure is wrapped in InvocationTargetException, the underlying cause
                // supplies the error code and the stack trace.
                if (cause instanceof InvocationTargetException) {
                    cause = ((InvocationTargetException) cause).getTargetException();
                }

                LogEvent event;
                // An AdnetworkCreativeParseException brings its own error code; any other failure
                // is reported as WRONG_CONFIGURATION.
                if (cause instanceof AdnetworkCreativeParseException) {
                    event =
                        createEventBuilder(Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) cause).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(cause))
                            .build();
                } else {
                    event =
                        createEventBuilder(Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(cause))
                            .build();
                }
                this.eventRecorder.addEvent(event);
                logIfDebug(event);
            }
        }
        // Sorting after construction means failed creatives leave no gaps in the order.
        Collections.sort(adapterList, new PriorityComparator());
        return adapterList;
    }

    /**
     * Every event carries the media and ad space ids, the data provider, the latency manager and
     * the advertising info, which stays null until the ad server has answered. Targeting is added
     * only when set.
     */
    public final FullscreenVideoLogEventBuilder createEventBuilder(Event event) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
            .setMediaId(new MediaId(this.mediaId, this.adSpaceId))
            .setDataProvider(this.dataProvider)
            .setAdInfo(this.advertisingInfo)
            .setLatencyManager(LatencyManager.getInstance());

        if (this.targeting != null) {
            builder.setUserTargetingInfo(this.targeting);
        }
        return builder;
    }


    /**
     * Debug output is printed only when the settings enable debug mode; the event is recorded
     * either way.
     */
    public final void logIfDebug(LogEvent event) {
        if (this.isDebugMode()) {
            event.logMessage();
        }
    }

    /**
     * Records a CRASH event with the stack trace; the callers decide whether to rethrow.
     */
    public final void logCrash(Exception e) {
        LogEvent event =
                createEventBuilder(Event.CRASH)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
        this.eventRecorder.addEvent(event);
        logIfDebug(event);
    }

    public void setActivityRef(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    public void attachActivity(Activity activity) {
        setActivityRef(new WeakReference(activity));
        // The application context, rather than the activity, is what loadAd passes to the ad
        // server request.
        this.context = activity.getApplicationContext();
    }

    public void setListener(FullscreenVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Starts one adapter's load; its result comes back through onLoaded or onFailedToLoad. A null
     * adapter or collected activity ends the whole load with ILLEGAL_STATE instead of trying the
     * next adapter.
     */
    public void requestAdapter(List adapters, int index) {
        RewardedVideoAdapter adapter = (RewardedVideoAdapter) adapters.get(index);

        Activity activity = (Activity) this.activityRef.get();
        if (adapter == null || activity == null) {
            this.state = LoadState.NOT_LOADED;
            if (this.listener != null) {
                this.listener.onFailedToLoad(this.mediaId, this.adSpaceId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        adapter.load(activity);
        // The event is recorded after load returns, so events from a callback made during load are
        // recorded before it.
        LogEvent event =
            createEventBuilder(Event.REQUEST_ADNW)
                .setCreative(adapter.getCreative())
                .setAdapter(adapter)
                .build();
        this.eventRecorder.addEvent(event);
        logIfDebug(event);
    }

    /**
     * Ignored unless NOT_LOADED, so calling it while loading, loaded or playing does nothing until
     * the ad closes or a failure resets the state.
     */
    public void loadAd(LorlevikAdRequestTargeting targeting) {
        try {
            if (this.state != LoadState.NOT_LOADED) {
                return;
            }
            // Set before the request is built so that a repeated call returns early.
            this.state = LoadState.LOADING;
            this.targeting = targeting;
            this.requestStartTime = Long.valueOf(System.currentTimeMillis());
            // Uses the context from attachActivity; the targeting is kept for adapter creation and
            // event building.
            AdServerRequestTask task = this.loaderFactory.buildRequest(this.context, new MediaId(this.mediaId, this.adSpaceId), this.targeting);
            task.setListener(new AdServerRequestTask.ResponseListener() {
                /**
                 * Get and parse AdConfig
                 */
                @Override
                public void onSuccess(HttpResponse response, AdServerRequestTask.AdvertisingInfoHolder infoHolder) {
                    try {
                        // Stored before parsing so that the events built during loadAdConfig
                        // include the advertising info.
                        advertisingInfo = infoHolder.getAdvertisingInfo();
                        loadAdConfig(response);
                    } catch(Exception ex) {
                        // Log crash event
                        logCrash(ex);
                        // rethrow
                        throw ex;
                    }
                }

                @Override
                public void onFailure(HttpResponse mediaResponse, Exception e, AdServerRequestTask.AdvertisingInfoHolder infoHolder) {
                    // Occurred error from ad server.
                    FullscreenVideoController.this.state = LoadState.NOT_LOADED;
                    FullscreenVideoController.this.advertisingInfo = infoHolder.getAdvertisingInfo();
                    // ErrorMapper derives the code from the response and the exception; NO_ADS is
                    // logged as NO_CONTENT and every other code as FAILED_REQUEST.
                    LorlevikErrorCode errorCode = ErrorMapper.toErrorCode(mediaResponse, e);
                    FullscreenVideoLogEventBuilder.Event event
                        = (errorCode == LorlevikErrorCode.NO_ADS) ? Event.NO_CONTENT : Event.FAILED_REQUEST;
                    LogEventBuilder builder = createEventBuilder(event)
                        .setErrorCode(errorCode);
                    // The exception may be null, for example when only the response signals the
                    // failure; only a present one is attached as text.
                    if (e != null) {
                        builder.setAdnwErrorCode(e.toString());
                    }
                    LogEvent logEvent = builder.build();
                    FullscreenVideoController.this.eventRecorder.addEvent(logEvent);
                    logIfDebug(logEvent);
                    if (FullscreenVideoController.this.listener != null) {
                        FullscreenVideoController.this.listener.onFailedToLoad(FullscreenVideoController.this.mediaId,
                            FullscreenVideoController.this.adSpaceId, errorCode);
                    }
                }
            });
            // The response arrives through the listener above, and the state stays LOADING until
            // then.
            task.execute(new Void[0]);
        } catch(Exception ex) {
            // Log crash event
            logCrash(ex);
            // rethrow
            throw ex;
        }
    }
}
