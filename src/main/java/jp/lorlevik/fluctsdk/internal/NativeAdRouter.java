/*
 * Drives one native ad slot from request to display. load runs its guard checks, tears down any
 * previous ad and starts a request task whose AdTaskCallback parses the body into a
 * NativeAdPresenter. It then calls loadAd with listenerImpl, and listenerImpl relays presenter
 * callbacks to the app listener and stores the loaded content. render works only after onLoaded
 * has set content and loader; it builds or reuses the holder's view and hands the subviews to the
 * presenter. The callbacks share loader, content, eventUrls, displayBinding, advertisingInfo and
 * targeting, and sendEvent reads all of these to enrich every logged event.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Locale;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import adserver.AdServerRequestTask;
import adserver.HttpResponse;
import adserver.NativeAdRequestBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import adlog.AdEventLogger;
import adlog.AdLogEvent;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリ開発側の呼び出しを、動画・画像ネイティブ広告それぞれの実装を担う NativeAdPresenter classに振り分けるRouterクラス.
 * <p>
 * 主な責務は、
 * 1. {@link #load(LorlevikAdRequestTargeting)} により AdServer に広告取得リクエストを送信し、広告を取得する
 * 2. {@link #render(ViewGroup)} により 広告の Asset に応じた View を生成し、表示するために各種パースを担う
 * 3. 広告の配信状態のログを {@link #sendEvent(AdLogEvent)} により送信する
 * <p>
 * 動画・画像広告の差異を吸収し、インターフェースを統一する
 */
public class NativeAdRouter implements AdEventLogger {
    /**
     * Set by AdTaskCallback.onSuccess and reset to null by clearState. The listener callbacks
     * null-check it because a destroy can run while the presenter is still loading.
     */
    @Nullable
    public NativeAdPresenter loader;
    public final MediaId mediaId;
    public final LorlevikViewBinder binder;

    /**
     * Stored by load only after all guard checks pass, and added to each event logged from then
     * on.
     */
    @Nullable
    public LorlevikAdRequestTargeting targeting;

    /**
     * Held weakly. Once the context is collected, load and render report ILLEGAL_STATE instead of
     * proceeding.
     */
    public final WeakReference<Context> contextRef;

    public final NativeAdRouterListener listener;
    public final NativeAdLoaderListener listenerImpl = new NativeAdLoaderListener();

    /**
     * Built from each successful response body. notifyNoFill fires these URLs, and sendEvent
     * attaches them when no displayBinding is set. clearState does not reset it.
     */
    @Nullable
    public AdEventUrls eventUrls;
    @Nullable
    public AdServerRequestTask currentTask;

    @Nullable
    public AdvertisingInfo advertisingInfo;

    public final LogEventDataProvider dataProvider;

    @Nullable
    public LorlevikNativeAdContent content;

    public final LogEventRecorder eventRecorder;
    public final NativeAdRequestBuilder adRequestFactory;
    public final AdResponseParser responseParser;
    public final AdEventTracker eventTracker;
    public final PlayServicesChecker playServicesChecker;
    public final NativeAdViewHolder viewHolder;

    /**
     * The current presenter's response. load resets it to null before a new request, so events
     * logged until the next success carry eventUrls instead.
     */
    @Nullable
    public NativeAdResponse displayBinding;

    /**
     * @param context  Applicationのコンテキスト
     * @param mediaId  MediaId
     * @param binder   ネイティブ広告のView Binder
     * @param listener ネイティブ広告のロード・エラー情報を受け取る
     */
    public NativeAdRouter(Context context, MediaId mediaId, LorlevikViewBinder binder, NativeAdRouterListener listener) {
        // LogEventRecorder receives the application context, while every other collaborator
        // receives the given context as is.
        this(
                context,
                mediaId,
                binder,
                listener,
                new NativeAdRequestBuilder(),
                new AdResponseParser(context),
                new AdEventTracker(),
                LogEventDataProvider.getInstance(context),
                LogEventRecorder.getInstance(context.getApplicationContext()),
                new PlayServicesChecker(),
                new NativeAdViewHolder(binder)
        );
    }

    /**
     * Takes every collaborator as a parameter, so each one can be replaced.
     */
    public NativeAdRouter(
            Context context,
            MediaId mediaId,
            LorlevikViewBinder binder,
            NativeAdRouterListener listener,
            NativeAdRequestBuilder adRequestFactory,
            AdResponseParser responseParser,
            AdEventTracker eventTracker,
            LogEventDataProvider dataProvider,
            LogEventRecorder eventRecorder,
            PlayServicesChecker playServicesChecker,
            NativeAdViewHolder viewHolder
    ) {
        this.contextRef = new WeakReference<>(context);
        this.mediaId = mediaId;
        this.binder = binder;
        this.listener = listener;
        this.adRequestFactory = adRequestFactory;
        this.responseParser = responseParser;
        this.eventTracker = eventTracker;
        this.dataProvider = dataProvider;
        this.eventRecorder = eventRecorder;
        this.playServicesChecker = playServicesChecker;
        this.viewHolder = viewHolder;
    }


    /**
     * The DESTROY event is logged first, while the old ad state is still attached. Then any
     * pending request is cancelled, the presenter is released and the fields are cleared.
     */
    public void destroy() {
        sendEvent(new AdLogEvent(AdLogEvent.AdLogEventType.DESTROY));
        cancelTask();
        destroyLoader();
        clearState();
    }

    public final void destroyLoader() {
        if (loader != null) {
            loader.release();
        }
    }

    /**
     * eventUrls, displayBinding, advertisingInfo and targeting are left as they are.
     */
    public final void clearState() {
        loader = null;
        content = null;
        currentTask = null;
    }

    // NoFill時に imp を送る
    public final void notifyNoFill() {
        if (eventUrls == null) {
            return;
        }
        for (String imp : eventUrls.getUrls()) {
            eventTracker.sendTrackingEvent(imp);
            LorlevikInternalLog.d("NativeAdRouter", "send no ad impression. URL is " + imp);
        }
        sendEvent((AdLogEvent) new AdLogEvent(AdLogEvent.AdLogEventType.NOFILL)
                .setErrorCode(LorlevikErrorCode.NO_ADS));
    }

    /**
     * Set on the request task by load. It reports either a parsed presenter or a request failure.
     */
    public class AdTaskCallback implements AdServerRequestTask.ResponseListener {

        @Override
        public void onSuccess(HttpResponse httpResponse, AdServerRequestTask.AdvertisingInfoHolder advertisingInfoHolder) {

            // advertisingInfo is recorded before parsing, so that the failure events below carry
            // it too.
            try {
                // assume success if JSONException is not thrown.
                advertisingInfo = advertisingInfoHolder.getAdvertisingInfo();
                eventUrls = new AdEventUrls(httpResponse.getBody());
                loader = responseParser.parse(httpResponse.getBody(), NativeAdRouter.this, dataProvider); // EVENT LOGGER, DATA PROVIDER

                // A null result means the root had no "ads" key.
                if (loader == null) {
                    notifyNoFill();
                    listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.NO_ADS, AdErrorDetail.NO_ADS.getMessage()));
                    return;
                }
            } catch (JSONException e) {
                // Reached for bodies that are not valid JSON, for an empty "ads" array, and so on.
                // These are reported as WRONG_CONFIGURATION after the no-fill URLs are fired.
                notifyNoFill();
                sendEvent((AdLogEvent) new AdLogEvent(AdLogEvent.AdLogEventType.FAILED_MAKE_AD_CONFIG)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .setStackTrace(Log.getStackTraceString(e)));
                listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.WRONG_CONFIGURATION, AdErrorDetail.INTERNAL_ERROR.getMessage()));
                return;
            }

            // From here on, sendEvent attaches this response instead of eventUrls.
            displayBinding = loader.getResponse();

            sendEvent(new AdLogEvent(AdLogEvent.AdLogEventType.REQUEST_LORLEVIK));

            // Loading continues asynchronously, and its outcome arrives through
            // NativeAdLoaderListener.
            loader.loadAd(listenerImpl); // handler(listenerImpl)

        }

        /**
         * 広告のjsonをもらう段階での失敗(not正常時)の処理を書く
         */
        @Override
        public void onFailure(@Nullable HttpResponse httpResponse, Exception e, AdServerRequestTask.AdvertisingInfoHolder advertisingInfoHolder) {

            // first, recording advertising info.
            advertisingInfo = advertisingInfoHolder.getAdvertisingInfo();

            // When the code maps to no message, errorMessage stays null. The server's "messages"
            // field is then tried if a response exists. Without a response, null is passed on.
            LorlevikErrorCode errorCode = ErrorMapper.toErrorCode(httpResponse, e);
            String errorMessage = ErrorMapper.toErrorMessage(errorCode);

            sendEvent((AdLogEvent) new AdLogEvent(AdLogEvent.AdLogEventType.FAILED_REQUEST)
                    .setErrorCode(errorCode)
                    .setStackTrace(Log.getStackTraceString(e)));

            // エラーメッセージが定まらない場合は、広告サーバのレスポンスの messages を使う
            if (httpResponse != null && errorMessage == null) {
                try {
                    JSONObject errorJSON = new JSONObject(httpResponse.getBody());
                    errorMessage = errorJSON.getString("messages");
                } catch (JSONException e1) {
                    errorMessage = AdErrorDetail.INTERNAL_ERROR.getMessage();
                }
            }

            listener.onFailedToLoad(new LorlevikAdError(errorCode, errorMessage));
        }

    }

    // ネイティブ広告の呼び出し情報
    public interface NativeAdRouterListener {
        void onLoaded(LorlevikNativeAdContent nativeAdContent);

        void onFailedToLoad(LorlevikAdError lorlevikAdError);

        void onFailedToRender(LorlevikAdError lorlevikAdError);

        void onClicked();

        void onLoggingImpression();
    }

    // for ListenerImp
    public class NativeAdLoaderListener implements NativeAdPresenter.NativeAdListener {

        @Override
        public void onMainImageLoaded() {
            // Tracking starts only once the main image has loaded.
            if (loader != null) loader.startTracking();
        }

        @Override
        public void onLoaded(LorlevikNativeAdContent nativeAdContent) {
            // Storing content is what lets render proceed.
            NativeAdRouter.this.content = nativeAdContent;
            listener.onLoaded(nativeAdContent);
        }

        @Override
        public void onFailedToLoad(LorlevikAdError lorlevikAdError) {
            notifyNoFill();
            listener.onFailedToLoad(lorlevikAdError);
        }

        @Override
        public void onClicked() {
            listener.onClicked();
        }

        /**
         * A media download failure after load stops tracking and is reported as a render failure,
         * not a load failure, with the DOWNLOAD_FAILED message.
         */
        @Override
        public void onLoadFailed(LorlevikErrorCode lorlevikErrorCode) {

            if (loader != null) loader.cancelTracking();

            notifyNoFill();
            listener.onFailedToRender(new LorlevikAdError(lorlevikErrorCode, AdErrorDetail.DOWNLOAD_FAILED.getMessage()));
        }

        @Override
        public void onLoggingImpression() {
            listener.onLoggingImpression();
        }
    }

    // Pre-condition is content != null && loader != null
    @Nullable
    public View render(ViewGroup container) {
        // Both fields are set only after onLoaded, so calling render earlier yields NOT_READY and
        // a null view.
        if (this.content == null || this.loader == null) {
            listener.onFailedToRender(new LorlevikAdError(LorlevikErrorCode.NOT_READY, AdErrorDetail.NOT_READY.getMessage()));
            return null;
        }

        Context context = contextRef.get();
        if (context == null) {
            listener.onFailedToRender(new LorlevikAdError(LorlevikErrorCode.ILLEGAL_STATE, AdErrorDetail.CONTEXT_UNAVAILABLE.getMessage()));
            return null;
        }

        // Returns the holder's cached root on later calls, detached from its previous parent.
        View containerView = viewHolder.getOrCreateView(container, context, content.getAdType(), LayoutInflater.from(context));
        loader.setAdView(containerView);

        // Clearing comes before filling, so text and click listeners from a previous ad do not
        // survive. It also empties the media container before attachMainMedia adds this ad's image
        // or video view.
        viewHolder.clearViews();
        viewHolder.fillContent(content);

        viewHolder.attachMainMedia(content);
        // The title always gets the click listener, while the call-to-action and product-name
        // views get it only when bound.
        loader.attachClickListener(viewHolder.getTitleView());

        if (viewHolder.getIconView() != null) {
            if (content.getIconURL() != null) {
                loader.loadImage(content.getIconURL(), viewHolder.getIconView(), NativeAdViewHolder.ImageSlot.ICON);
            }
        }

        if (viewHolder.getCallToActionView() != null) {
            loader.attachClickListener(viewHolder.getCallToActionView());
        }

        if (viewHolder.getProductNameView() != null) {
            loader.attachClickListener(viewHolder.getProductNameView());
        }

        if (viewHolder.getAdchoiceView() != null) {
            if (content.getAdchoiceURL() != null)
                loader.loadImage(content.getAdchoiceURL(), viewHolder.getAdchoiceView(), NativeAdViewHolder.ImageSlot.ADCHOICE);
        }

        // Only image ads load a main image here. Video ads already got their video view through
        // attachMainMedia.
        if (content.getAdType() == LorlevikNativeAdContent.AdType.IMAGE) {
            loader.loadImage(content.getMainImageURL(), viewHolder.getMainImageView(), NativeAdViewHolder.ImageSlot.MAIN_IMAGE);
        }

        return containerView;
    }


    /**
     * Every event gets the media id, data provider, current advertising info and binder. Only one
     * of displayBinding and eventUrls is attached, with the response preferred, and targeting is
     * added once load has stored it.
     */
    @Override
    public void sendEvent(AdLogEvent adLogEvent) {
        ((AdLogEvent) adLogEvent.setMediaId(mediaId)
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo))
                .setBinder(binder);

        if (displayBinding != null) {
            adLogEvent.setAdResponse(displayBinding);
        } else if (eventUrls != null) {
            adLogEvent.setEventUrls(eventUrls);
        }
        if (targeting != null) {
            adLogEvent.setUserTargetingInfo(targeting);
        }
        eventRecorder.addEvent(adLogEvent.build());
    }

    public final void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }

    /**
     * The checks run in this order: child-directed targeting, then context, then binder, then Play
     * services. Only the binder failure logs an event (FAILED_READY). Any failure reports through
     * listener.onFailedToLoad and returns before old state is touched.
     */
    public void load(@Nullable LorlevikAdRequestTargeting targeting) {

        Context context = contextRef.get();

        final boolean isChildForCOPPAOrGDPR = targeting != null &&
                ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs());
        if (isChildForCOPPAOrGDPR) {
            listener.onFailedToLoad(new LorlevikAdError(
                    LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY,
                    AdErrorDetail.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY.getMessage()
            ));
            return;
        }

        if (context == null) {
            listener.onFailedToLoad(new LorlevikAdError(
                    LorlevikErrorCode.ILLEGAL_STATE,
                    AdErrorDetail.CONTEXT_UNAVAILABLE.getMessage())
            );
            return;
        }

        ValidationResult validateResult = validateBinder(binder);
        if (validateResult != ValidationResult.VALID) {
            AdErrorDetail errorDetail;
            if (validateResult == ValidationResult.INVALID_TITLE) {
                errorDetail = AdErrorDetail.NATIVE_AD_NOT_SET_TITLE;
            } else if (validateResult == ValidationResult.INVALID_MAINMEDIA) {
                errorDetail = AdErrorDetail.NATIVE_AD_NOT_SET_MAINMEDIA;
            } else {
                errorDetail = AdErrorDetail.INTERNAL_ERROR;
            }
            LorlevikErrorCode showError = LorlevikErrorCode.BAD_REQUEST;
            listener.onFailedToLoad(new LorlevikAdError(showError, errorDetail.getMessage()));
            sendEvent((AdLogEvent) new AdLogEvent(AdLogEvent.AdLogEventType.FAILED_READY).setErrorCode(showError));
            return;
        }

        // 0 means available. Any other result, for example 2, is formatted into the message via
        // String.format and reported as ADVERTISING_ID_UNAVAILABLE.
        int version = playServicesChecker.checkAvailability(context);
        // 0 以外は Google Play 開発者サービスが利用できない状態
        if (version != 0) {
            listener.onFailedToLoad(new LorlevikAdError(
                    LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE,
                    String.format(Locale.ROOT, AdErrorDetail.PLAY_SERVICES_UNAVAILABLE_FORMAT.getMessage(), version)));
            return;
        }

        // With a previous presenter, destroy logs DESTROY, cancels and releases it. Otherwise only
        // a still pending request is cancelled.
        if (loader != null) {
            destroy();
        } else {
            cancelTask();
        }
        displayBinding = null;

        this.targeting = targeting;

        // An exception while building or starting the task is logged as a CRASH event with its
        // stack trace, then rethrown to the caller.
        try {
            currentTask = adRequestFactory.buildRequest(context, mediaId, binder, targeting);
            currentTask.setListener(new AdTaskCallback()); // handler(AdTaskCallback)
            currentTask.execute();

        } catch (Exception e) {
            sendEvent((AdLogEvent) new AdLogEvent(AdLogEvent.AdLogEventType.CRASH).setStackTrace(Log.getStackTraceString(e)));
            LorlevikInternalLog.d("NativeAdRouter", e.toString());
            throw e;
        }
    }

    // for Validate
    public enum ValidationResult {
        VALID, INVALID_TITLE, INVALID_MAINMEDIA
    }

    /**
     * The title is checked first, so a binder lacking both title and main media yields
     * INVALID_TITLE.
     */
    public final ValidationResult validateBinder(LorlevikViewBinder binder) {
        if (!binder.hasElement(LorlevikViewBinder.Element.TITLE)) {
            return ValidationResult.INVALID_TITLE;
        }
        if (!binder.hasElement(LorlevikViewBinder.Element.MAIN_MEDIA)) {
            return ValidationResult.INVALID_MAINMEDIA;
        }
        return ValidationResult.VALID;
    }
}
