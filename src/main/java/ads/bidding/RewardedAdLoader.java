/*
 * Requests rewarded-ad configuration from the ad server for one app and unit, parses the response
 * into a CreativeRequest and reports the outcome to a LoadListener. load builds the request from
 * the UrlRequestBuilder, attaches callbacks and executes it; the success path runs handleResponse,
 * and the failure path maps the error to a LorlevikErrorCode. Every stage records an event through
 * newEventBuilder into the LogEventRecorder, echoing it to the log in debug mode. The
 * advertisingInfo field is updated from each server callback before events are built, so events
 * and listener calls carry the latest ad info. Unexpected exceptions are logged as CRASH events
 * and rethrown.
 */
package ads.bidding;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adserver.AdServerRequestTask;
import adserver.HttpResponse;
import adserver.UrlRequestBuilder;
import app.lorlevik.rewarded.AdConfigParser;
import app.lorlevik.rewarded.CreativeRequest;
import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.ErrorMapper;
import jp.lorlevik.fluctsdk.internal.GlobalSettings;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import org.json.JSONException;
import org.json.JSONObject;
import creative.Creative;

public class RewardedAdLoader {
    public final String appId;
    public final String unitId;
    public LoadListener listener;
    public UrlRequestBuilder requestFactory;
    public final FullscreenVideoSettings fullscreenSettings;
    public final LogEventDataProvider logDataProvider;
    public final LogEventRecorder logRecorder;

    /**
     * Passed unchanged to AdConfigParser for each parsed response.
     */
    public final List adNetworks;

    /**
     * Null until a server callback fills it in, so events built earlier, such as INIT, carry a
     * null ad info.
     */
    public AdvertisingInfo advertisingInfo;

    public static final FullscreenVideoLogEventBuilder.EndpointType ENDPOINT_TYPE =
            FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    public static Integer sharedCounter = null;

    public RewardedAdLoader(String appId,
                            String unitId,
                            FullscreenVideoSettings fullscreenSettings,
                            LogEventDataProvider logDataProvider,
                            LogEventRecorder logRecorder,
                            UrlRequestBuilder factory,
                            List adNetworks) {
        // Uses the shared GlobalSettings, so the INIT event below is logged at most once
        // across loaders sharing them.
        this(appId, unitId, fullscreenSettings, logDataProvider, logRecorder, factory, adNetworks, GlobalSettings.getInstance());
    }

    /**
     * The INIT event is sent only when the given GlobalSettings is enabled, and the flag is
     * cleared first so later loaders built with the same settings do not send it again.
     */
    public RewardedAdLoader(String appId,
                     String unitId,
                     FullscreenVideoSettings fullscreenSettings,
                     LogEventDataProvider logDataProvider,
                     LogEventRecorder logRecorder,
                     UrlRequestBuilder factory,
                     List adNetworks,
                     GlobalSettings globals) {
        this.appId = appId;
        this.unitId = unitId;
        this.fullscreenSettings = fullscreenSettings;
        this.logDataProvider = logDataProvider;
        this.logRecorder = logRecorder;
        this.adNetworks = adNetworks;

        requestFactory = factory;
        if (globals.isEnabled()) {
            globals.setEnabled(false);
            logRecorder.addEvent(
                newEventBuilder(FullscreenVideoLogEventBuilder.Event.INIT)
                        .setActivations(fullscreenSettings.getAdNetworkStatus()).build());
        }
    }

    /**
     * Reads advertisingInfo at call time, so the ad info attached depends on whether a server
     * callback has run yet.
     */
    public final FullscreenVideoLogEventBuilder newEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        return new FullscreenVideoLogEventBuilder(ENDPOINT_TYPE, event)
                .setMediaId(new MediaId(appId, unitId))
                .setDataProvider(logDataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());
    }

    /**
     * The stack trace is stored as text via Log.getStackTraceString before the event is recorded.
     */
    public final void logCrash(Exception exception) {
        LogEvent event = newEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH)
                .setStackTrace(Log.getStackTraceString(exception))
                .build();
        logRecorder.addEvent(event);
        logIfDebug(event);
    }

    /**
     * Child-directed targeting stops the load before any request is built and reports
     * NO_ADS_FOR_CHILD_USERS; the listener is expected to be set before calling load in that case.
     */
    public void load(LorlevikAdRequestTargeting targeting,
                     Context context) {
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            assert listener != null;
            listener.onFailed(appId, unitId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS, advertisingInfo);
            return;
        }

        try {
            AdServerRequestTask requestTask = requestFactory.buildRequest(context, new MediaId(appId, unitId), targeting);
            // The callbacks are attached before execute so that no response can arrive without a
            // listener in place.
            requestTask.setListener(new AdServerRequestTask.ResponseListener() {
                @Override
                public void onSuccess(HttpResponse response, AdServerRequestTask.AdvertisingInfoHolder adInfoHolder) {
                    try {
                        // Stored before handleResponse so the events and listener calls made there
                        // include this ad info.
                        advertisingInfo = adInfoHolder.getAdvertisingInfo();
                        handleResponse(response);
                    } catch (Exception e) {
                        logCrash(e);
                        // The crash event is recorded first, then the exception still propagates
                        // to the caller of the callback.
                        throw e;
                    }
                }

                @Override
                public void onFailure(HttpResponse response, Exception e, AdServerRequestTask.AdvertisingInfoHolder adInfoHolder) {
                    advertisingInfo = adInfoHolder.getAdvertisingInfo();

                    LorlevikErrorCode errorCode = ErrorMapper.toErrorCode(response, e);

                    // A NO_ADS result is logged as NO_CONTENT, and every other error code as
                    // FAILED_REQUEST.
                    FullscreenVideoLogEventBuilder.Event event = (errorCode == LorlevikErrorCode.NO_ADS) ?
                            FullscreenVideoLogEventBuilder.Event.NO_CONTENT : FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;

                    LogEventBuilder builder = newEventBuilder(event).setErrorCode(errorCode);
                    // The exception text is added only when the request failed with an exception,
                    // not just with an unsuccessful response.
                    if (e != null) {
                        builder.setAdnwErrorCode(e.toString());
                    }
                    LogEvent logEvent = builder.build();
                    logRecorder.addEvent(logEvent);
                    logIfDebug(logEvent);

                    // Unlike the child-directed path in load, a missing listener here just means
                    // no callback is made.
                    if (listener != null) {
                        listener.onFailed(appId, unitId, errorCode, advertisingInfo);
                    }
                }
            });
            requestTask.execute();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    public final void logIfDebug(LogEvent event) {
        if (!isDebugMode()) return;
        event.logMessage();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public final void handleResponse(HttpResponse response) {
        // Collects every rewarded and video-interstitial class name declared by any AdNetwork and
        // hands the set to AdConfigParser alongside adNetworks.
        Set logSet = new HashSet();

        for (AdNetwork adNetwork : AdNetwork.values()) {
            if (adNetwork.getRewardedVideoClassName() != null) {
                logSet.add(adNetwork.getRewardedVideoClassName());
            }
            if (adNetwork.getVideoInterstitialClassName() != null) {
                logSet.add(adNetwork.getVideoInterstitialClassName());
            }
        }
        AdConfigParser creativeParser = new AdConfigParser(
            fullscreenSettings,
            adNetworks,
            logSet);
        // Problems the parser reports through this listener are logged as CREATIVE_PARSE_ERROR
        // with the offending JSON, and parsing carries on.
        creativeParser.setErrorListener(new AdConfigParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject json, Exception e) {
                LogEvent event = newEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .setCreativeJson(json)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();

                logRecorder.addEvent(event);
                logIfDebug(event);
            }
        });

        CreativeRequest request;
        try {
            // A JSONException here aborts the load with WRONG_CONFIGURATION and a
            // FAILED_MAKE_AD_CONFIG event that includes the stack trace.
            request = creativeParser.parse(response.getBody());
        } catch (JSONException e) {
            LorlevikErrorCode errorCode = LorlevikErrorCode.WRONG_CONFIGURATION;
            LogEvent event = newEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(errorCode)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            logRecorder.addEvent(event);
            logIfDebug(event);
            if (listener != null) {
                listener.onFailed(appId, unitId, errorCode, advertisingInfo);
            }
            return;
        }

        // A response that parses but yields no creatives is also reported as WRONG_CONFIGURATION,
        // with the same event type but no stack trace.
        if (request.getCreatives().size() == 0) {
            LorlevikErrorCode errorCode = LorlevikErrorCode.WRONG_CONFIGURATION;
            LogEvent event = newEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(errorCode)
                    .build();
            logRecorder.addEvent(event);
            logIfDebug(event);
            if (listener != null) {
                listener.onFailed(appId, unitId, errorCode, advertisingInfo);
            }
            return;
        }

        // Only the first creative is attached to the REQUEST_LORLEVIK event; the listener receives
        // the whole request.
        Creative creative = request.getCreatives().get(0);

        LogEvent creativeEvent = newEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK)
                .setCreative(creative)
                .build();
        logRecorder.addEvent(creativeEvent);
        logIfDebug(creativeEvent);
        // Success is reported only after the REQUEST_LORLEVIK event has been recorded.
        if (listener != null) {
            listener.onSucceeded(appId, unitId, request, advertisingInfo);
        }
    }

    public boolean isDebugMode() {
        return fullscreenSettings.isDebugMode();
    }

    /**
     * The adSpaceId parameter of both callbacks receives the loader's unitId.
     */
    public interface LoadListener {
        void onSucceeded(String appId, String adSpaceId, CreativeRequest response, AdvertisingInfo adInfo);
        void onFailed(String appId, String adSpaceId, LorlevikErrorCode errorCode, AdvertisingInfo adInfo);
    }
}
