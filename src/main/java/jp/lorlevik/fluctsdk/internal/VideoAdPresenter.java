/*
 * Loads a video ad's assets, builds its layout, then drives playback, sound, tracking and the end
 * card from player and viewability callbacks. loadAd stores the caller's listener and starts the
 * asset loader with VastLoadListener. When the assets are ready, that listener stores the cache
 * key and VAST ad, initializes the layout with a VideoViewEventListener, wires the clicks and
 * hands the built content back. Player milestones move playbackState forward only, so each one is
 * logged and tracked at most once. A ViewabilityObserver feeds ViewabilityListener, which plays or
 * pauses the video. release tears everything down and deletes the cached media file on a
 * background task.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collections;
import java.util.List;

import adlog.AdEventLogger;
import adlog.AdLogEvent;
import imageload.ImageLoader;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.VideoView;
import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.network.VideoDownloader;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;

/**
 * 動画広告のプレゼンテーションに関する操作を定義するクラス。
 */
public class VideoAdPresenter extends NativeAdPresenter {

    /**
     * 動画再生状態を定義するクラス。
     */
    public enum PlaybackState {
        /** 未準備 */
        NOT_READY,
        /** 準備完了 */
        READY,
        /** 再生開始 */
        STARTED,
        /** 再生進捗が1/4に到達 */
        REACHED_FIRST_QUARTILE,
        /** 再生進捗が1/2に到達 */
        REACHED_MIDPOINT,
        /** 再生進捗が3/4に到達 */
        REACHED_THIRD_QUARTILE,
        /** 再生完了 */
        REACHED_COMPLETE,
        /** ENDCARDを表示 */
        SHOW_ENDCARD
    }

    /**
     * Delivery response for this ad. Its asset gives the auto-play flag and the in-view and
     * out-view ratios, and its vendor name decides whether tracking URLs get the in-view ratio
     * filled in.
     */
    public final VideoNativeAdResponse config;
    /** 動画広告のレイアウトを担うオブジェクト */
    public final VideoLayout adView;
    /** {@link VideoAdPresenter}を使用する {@link Context}。 */
    public final Context context;

    /** 画像キャッシュ */
    public final LruCache<String, Bitmap> bitmapCache;
    /** {@link ViewabilityObserver} */
    @Nullable
    public ViewabilityObserver endcardPresenter;
    /** キャッシュキー */
    @Nullable
    public String cacheKey;

    /** 動画広告の各動画再生状況とメディアファイルのURIを持つ */
    public VastAd vastAd;
    /** 動画広告のアセットパースのためのリスナー */
    public final VastLoadListener loadListener = new VastLoadListener();

    /**
     * One shared instance is passed to every ViewabilityObserver that initEndcardPresenter
     * creates, so a recreated observer still reports to the same play and pause logic.
     */
    public final ViewabilityListener viewabilityListener = new ViewabilityListener();

    /** {@link AdEventTracker} */
    public final AdEventTracker eventTracker;

    /**
     * Registered only while onEndcardVisibilityChanged reports VISIBLE, and unregistered when it
     * reports anything else and in release.
     */
    public final BroadcastReceiver screenReceiver;
    /**
     * Matches screen-off and user-present (unlock) broadcasts only.
     */
    public final IntentFilter screenFilter;

    /**
     * The same instance must go to every request and abandon call, because AudioManager pairs
     * those calls by listener.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            VideoAdPresenter.this.onAudioFocusChanged(focusChange);
        }
    };
    /** 動画広告のアセットをロードするヘルパー */
    public final VideoAssetLoader assetLoader;
    /**
     * Audio focus is requested in setSoundState and abandoned on mute, completion, playback error
     * and detach from the window.
     */
    public final AudioManager audioManager;
    /**
     * Run from release with the media file URI, so the file is deleted off the main thread.
     */
    public final CacheCleanTask cacheCleaner;
    /**
     * The user's last sound choice, starting muted. Audio-focus changes update the icons and the
     * player but not this field, so resetControls and the viewability listener later restore the
     * user's own choice.
     */
    public VideoLayout.SoundState soundState = VideoLayout.SoundState.OFF;
    public final LogEventDataProvider logDataProvider;
    /**
     * One-shot guard, so the progress-offset URLs are sent once per presenter.
     */
    public boolean progressOffsetReached = false;
    /** エラーが起きた際に過剰なイベントを送らないためのフラグ */
    public boolean errorReported = false;
    /**
     * Moves only forward: each milestone callback acts only while the current ordinal is below its
     * own. Example: at REACHED_MIDPOINT (ordinal 4), a repeated first-quartile callback checks 4 <
     * 3, which is false, so nothing is resent. The field is never reset, so a replay sends nothing
     * again.
     */
    public PlaybackState playbackState = PlaybackState.NOT_READY;
    /**
     * Set by videoViewEnded and cleared by resetControls, so the video is reset once per ending
     * and not on every pause.
     */
    public boolean endcardPending = false;

    /**
     * コンストラクタ
     *
     * @param context      このインスタンスを使用する{@link Context}
     * @param config       動画広告の配信情報
     * @param cacheService キャッシュサービス
     * @param bitmapCache  画像キャッシュ
     * @param eventLogger  広告アクティビティロガー
     */
    public VideoAdPresenter(Context context, VideoNativeAdResponse config, CacheService cacheService,
                            LruCache<String, Bitmap> bitmapCache, AdEventLogger eventLogger,
                            LogEventDataProvider logDataProvider) {
        // Builds the default collaborators. The asset loader gets the same bitmap cache that
        // release later evicts by cacheKey.
        this(
                context,
                config,
                new VideoLayout(context),
                new AdEventTracker(),
                bitmapCache,
                eventLogger,
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                new VideoAssetLoader(config, cacheService, bitmapCache, new ImageLoader(), new VideoDownloader(), new VastParser()),
                new CacheCleanTask(cacheService),
                logDataProvider);
    }

    /**
     * Takes every collaborator from the caller. The screen receiver is created here but not
     * registered.
     */
    public VideoAdPresenter(Context context, VideoNativeAdResponse config, VideoLayout adView,
                            AdEventTracker eventTracker, LruCache<String, Bitmap> bitmapCache,
                            AdEventLogger eventLogger, AudioManager audioManager, VideoAssetLoader assetLoader,
                            CacheCleanTask cacheCleaner, LogEventDataProvider logDataProvider) {
        this.context = context;
        this.config = config;

        this.adView = adView;
        // A change of sound made by the user in the layout goes through setSoundState, so that
        // audio focus and the player stay in step with it.
        this.adView.setSoundStateChangeListener(new VideoLayout.SoundStateListener() {
            @Override
            public void onSoundStateChanged(VideoLayout.SoundState soundState) {
                setSoundState(soundState);
            }
        });

        this.eventTracker = eventTracker;
        // Attached before any tracking can be sent through this tracker.
        eventTracker.setOnFinishListener(new ImpressionFinishListener());

        this.bitmapCache = bitmapCache;
        this.eventLogger = eventLogger;
        this.audioManager = audioManager;
        this.assetLoader = assetLoader;
        this.cacheCleaner = cacheCleaner;
        this.logDataProvider = logDataProvider;

        // Built once and reused for every register and unregister pair, so both calls refer to the
        // same receiver object.
        screenReceiver = createScreenReceiver();
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    @VisibleForTesting
    public BroadcastReceiver createScreenReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored while the layout is hidden, so screen events for an
                // off-screen ad neither pause it nor seek it.
                if (adView.getVisibility() != View.VISIBLE) return;
                if (intent == null) return;

                String action = intent.getAction();

                PowerManager powerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
                // Screen-off is acted on only if the device is really not interactive. A missing
                // PowerManager counts as screen off.
                boolean isScreenOn = powerManager != null && powerManager.isInteractive();

                // Dropping the observer stops viewability callbacks while the screen is off. A
                // null observer also makes handleVideoClick ignore taps.
                if (Intent.ACTION_SCREEN_OFF.equals(action) && !isScreenOn) {
                    adView.pause();
                    resetControls();
                    if (endcardPresenter != null) {
                        endcardPresenter.clear();
                        endcardPresenter = null;
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    initEndcardPresenter();
                    adView.getVideoView().seekToCurrentTime();
                }
            }
        };
    }

    @Override
    public void loadAd(NativeAdListener listener) {
        // The listener must be set before loading starts, because every load callback reports
        // through it.
        this.listener = listener;
        assetLoader.load(loadListener);
    }

    /**
     * 広告に対してクリックを受けた場合の処理
     * エンドカードを表示している場合、
     * コンパニオンリソースへ遷移し、イベントを登録する。
     */
    public void handleEndcardClick() {
        // Without a companion ad there is no end-card target, so the click is dropped without
        // logging. vastAd is set only by onAssetReady.
        if (vastAd.getCompanionAd() == null) {
            return;
        }

        // Both a generic CLICK and an ENDCARD_CLICK are logged, and the companion click trackings
        // are sent before the landing page is opened.
        logEvent(createLogEvent(AdLogEvent.AdLogEventType.CLICK));
        logEvent(createLogEvent(AdLogEvent.AdLogEventType.ENDCARD_CLICK));

        sendTrackingEvents(vastAd.getCompanionAd().companionClickTrackings, "endcard click");

        // If the URL cannot be opened, the failure is logged with that URL, but the listener is
        // still told about the click.
        if (!tryOpenUrl(vastAd.getCompanionAd().companionClickThrough)) {
            logEvent((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.CANNOT_OPEN_URL)
                    .setExtraInfo(vastAd.getCompanionAd().companionClickThrough));
        }

        listener.onClicked();
    }

    /**
     * 動画のクリックを受けた場合の処理
     */
    public void handleVideoClick() {
        // Taps before the first ready callback (no observer yet), after screen-off, or while out
        // of view are ignored.
        if (endcardPresenter == null || endcardPresenter.getViewState() == ViewabilityObserver.ViewState.OUTVIEW) {
            return;
        }

        // A visible play icon means the video is not running, so the tap only starts playback.
        // Only a tap during playback counts as a click and opens the landing URL.
        if (adView.getVideoPlayImageView() != null && adView.getVideoPlayImageView().getVisibility() == View.VISIBLE) {
            // 静止画にカバーされている場合(= 再生されていない or クリック動画)
            adView.play();
            adView.setPlayIconVisibility(View.INVISIBLE);
        } else {
            // 再生されている
            logEvent(createLogEvent(AdLogEvent.AdLogEventType.CLICK));
            sendTrackingEvents(vastAd.getVideoClickTrackings(), "video click");

            if (!tryOpenUrl(vastAd.getVideoClickThroughUri())) {
                logEvent((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.CANNOT_OPEN_URL)
                        .setExtraInfo(vastAd.getVideoClickThroughUri()));
            }
            listener.onClicked();
        }
    }

    /**
     * 動画再生終了後、再生開始時、広告非表示(他のActivityが表示された、画面を非アクティブにした等)
     * の各状態で必要に応じて再生コントロール表示を初期化する。
     * <p>
     * - Autoplay動画のときは、プレイボタンは非表示のまま維持
     * - 動画再生終了時は、プレイボタンを表示
     * - サウンドコントロールボタンは再生中はユーザーが直前に選択した状態を維持
     */
    @VisibleForTesting
    public void resetControls() {
        // Auto-play ads keep the play icon hidden, because the viewability listener restarts them
        // on its own.
        if (!config.getAsset().isAutoPlay()) {
            adView.setPlayIconVisibility(View.VISIBLE);
        }

        if (adView.getEndcardVisible()) {
            adView.setEndcardVisibility(View.INVISIBLE);
        }

        // The video is reset only after it has ended, so pausing mid-play keeps its position.
        if (endcardPending) {
            // 再生終了後であればvideoを初期化する
            adView.resetVideo();
            endcardPending = false;
        }

        // Restores the sound icon that videoViewEnded hid, using the user's last choice.
        adView.setSoundControlVisibility(soundState);
    }

    /**
     * 広告ビューの表示を検知するViewabilityObserverを初期化する。
     */
    public final void initEndcardPresenter() {
        // The asset's ratios set the thresholds for INVIEW and OUTVIEW. Each call creates a new
        // observer and replaces the field.
        ViewabilityObserver.ViewabilityConfig vc = new ViewabilityObserver.ViewabilityConfig(
                config.getAsset().getInviewRatio(), config.getAsset().getOutviewRatio());
        endcardPresenter = new ViewabilityObserver(adView, vc, viewabilityListener);
    }

    @Override
    public NativeAdResponse getResponse() {
        return config;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<String> getAdditionalImpressionUrls() {
        // Before the assets load, or when the VAST ad has no extension URL, there are no extra
        // impressions.
        if (vastAd == null || vastAd.getExtensionCreativeViewUrl() == null) {
            return Collections.emptyList();
        }

        List<String> urls = Collections.singletonList(vastAd.getExtensionCreativeViewUrl());
        // For vendor "afio", the in-view ratio placeholder in each URL is filled with the value
        // from getVisibleRatio at this moment.
        if (config.getVendorName().equals("afio")) {
            urls = PlaceholderUtils.replaceInviewRatio(urls, getVisibleRatio());
        }

        return urls;
    }

    @Override
    public LruCache<String, Bitmap> getImageCache() {
        return bitmapCache;
    }

    @Override
    public String getClickUrl() {
        // ***** 動画広告のクリックURLはVAST内のランディングリソースのみ *****
        return vastAd.getVideoClickThroughUri();
    }

    @Override
    public List<String> getVendorImpressionUrls() {
        // Returns the VAST impression list, so it is meaningful only after onAssetReady has set
        // vastAd.
        return vastAd.impressions;
    }

    /**
     * 保持しているリソースを解放する。
     */
    @Override
    public void release() {
        // Unregistering throws IllegalArgumentException when the receiver is not registered, for
        // example when the end card was never shown, and that is ignored.
        super.release();

        try {
            context.unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            // NOP
        }

        if (adView.getVideoView() != null) {
            adView.getVideoView().releaseMediaPlayer();
        }

        assetLoader.cancel();

        // A cache key exists only after a successful load, and only then is the bitmap evicted
        // from the shared cache.
        if (cacheKey != null) {
            bitmapCache.remove(cacheKey);
        }

        if (endcardPresenter != null) {
            endcardPresenter.clear();
        }

        // The cached media file is deleted in the background, with its URI as the task's only
        // parameter.
        if (vastAd != null && vastAd.getMediaFile() != null) {
            cacheCleaner.execute(vastAd.getMediaFile().uri);
        }
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public AdLogEvent createLogEvent(AdLogEvent.AdLogEventType eventType) {
        // Every event is tagged with the VIDEO category. The universal id is added only once the
        // VAST ad is known, so events logged before loading carry none.
        AdLogEvent logEvent = new AdLogEvent(eventType)
                .setCategory(AdLogEvent.AdLogEventCategory.VIDEO);

        if (vastAd != null && vastAd.getUniversalId() != null) {
            logEvent.setUniversalId(vastAd.getUniversalId());
        }

        return logEvent;
    }

    /**
     * サウンドの状態を更新し、プレイヤーに伝える。
     *
     * @param soundState 更新後のサウンドの状態
     */
    public void setSoundState(VideoLayout.SoundState soundState) {
        this.soundState = soundState;

        // Muting abandons focus and silences the player. Unmuting requests gain focus on the music
        // stream and turns the player up only if that is granted; otherwise the field says ON
        // while the player stays as it was.
        if (soundState == VideoLayout.SoundState.OFF) {
            audioManager.abandonAudioFocus(audioFocusListener);
            adView.getVideoView().setSoundState(VideoView.SoundState.OFF);
        } else {
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                adView.getVideoView().setSoundState(VideoView.SoundState.ON_FULL);
            }
        }
    }

    /**
     * Maps a focus change onto both the player volume and the sound icon. Example:
     * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK gives player ON_DUCK with the icon kept ON. A loss, a
     * transient loss or an unknown code mutes both. The soundState field is left alone.
     */
    public void onAudioFocusChanged(int focusChange) {
        VideoView.SoundState updatedSoundState;
        VideoLayout.SoundState updatedVideoLayoutSoundState;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                updatedSoundState = VideoView.SoundState.ON_FULL;
                updatedVideoLayoutSoundState = VideoLayout.SoundState.ON;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                updatedSoundState = VideoView.SoundState.ON_DUCK;
                updatedVideoLayoutSoundState = VideoLayout.SoundState.ON;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
            default:
                updatedSoundState = VideoView.SoundState.OFF;
                updatedVideoLayoutSoundState = VideoLayout.SoundState.OFF;
                break;
        }

        adView.setSoundControlVisibility(updatedVideoLayoutSoundState);
        adView.getVideoView().setSoundState(updatedSoundState);
    }

    public class VastLoadListener implements VideoAssetLoader.AssetLoadListener {
        @Override
        public void onAssetReady(VideoAssetLoader.LoadedAsset loadedAsset) {
            // Stored first so that release can evict this bitmap from the shared cache.
            cacheKey = loadedAsset.getCacheKey();

            logEvent(createLogEvent(AdLogEvent.AdLogEventType.ASSET_READY));

            // The player resources pair the cache key with the video source and options. All
            // player events go to a new VideoViewEventListener.
            adView.initialize(
                    new VideoView.VideoResources(
                            loadedAsset.getCacheKey(),
                            loadedAsset.getVideoSource(),
                            loadedAsset.getVideoOptions()
                    ),
                    new VideoViewEventListener());

            adView.addSoundOffIcon(loadedAsset.getSoundOffIcon());
            adView.addSoundOnIcon(loadedAsset.getSoundOnIcon());

            // From here on, the click handlers, getClickUrl, getVendorImpressionUrls and the
            // milestone callbacks read this VAST ad.
            vastAd = loadedAsset.getVastAd();
            if (loadedAsset.getEndcardImage() != null) {
                adView.addEndcardImage(loadedAsset.getEndcardImage());
            }

            // Play icon only for ads without auto-play, matching the rule in resetControls.
            if (!config.getAsset().isAutoPlay()) {
                adView.addVideoPlayIcon(loadedAsset.getVideoPlayIcon());
            }

            adView.getVideoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleVideoClick();
                }
            });

            // The end-card click handler is wired only when the layout created an end-card image
            // view.
            if (adView.getEndcardImageView() != null) {
                adView.getEndcardImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleEndcardClick();
                    }
                });
            }

            // The loaded content carries this layout as its video view.
            listener.onLoaded(createContentBuilder().setVideoView(adView).build());
        }

        @Override
        public void onAssetLoadFailed(VideoAssetLoader.AssetLoadError error, @Nullable Exception exception) {
            // Maps the load error to a log event. A missing resource URL and a download error both
            // become VIDEO_LOAD_FAILED. Whatever the error, the listener gets LOAD_FAILED with the
            // download-failed message.
            AdLogEvent.AdLogEventType eventType = null;
            switch (error) {
                case NO_VIDEO_RESOURCE_URL_IN_VAST:
                    eventType = AdLogEvent.AdLogEventType.VIDEO_LOAD_FAILED;
                    break;
                case VIDEO_PLAYER_ICON_DOWNLOAD_ERROR:
                    eventType = AdLogEvent.AdLogEventType.VIDEO_PLAYER_ICON_DOWNLOAD_FAILED;
                    break;
                case ENDCARD_IMAGE_DOWNLOAD_ERROR:
                    eventType = AdLogEvent.AdLogEventType.ENDCARD_IMAGE_LOAD_FAILED;
                    break;
                case VIDEO_DOWNLOAD_ERROR:
                    eventType = AdLogEvent.AdLogEventType.VIDEO_LOAD_FAILED;
                    break;
                default:
                    break;
            }

            logEvent((AdLogEvent) createLogEvent(eventType)
                    .setErrorCode(LorlevikErrorCode.LOAD_FAILED)
                    .setStackTrace(Log.getStackTraceString(exception)));

            listener.onFailedToLoad(new LorlevikAdError(
                    LorlevikErrorCode.LOAD_FAILED,
                    AdErrorDetail.DOWNLOAD_FAILED.getMessage()));
        }

        @Override
        public void onVastParseError(@Nullable ErrorContainer errorContainer, @NonNull List<String> urls) {
            // With no error container, no VAST error code is logged and only the TIMESTAMP macro
            // is filled.
            String errorCode = null;
            if (errorContainer != null) {
                errorCode = String.valueOf(errorContainer.errorCode);
            }

            logEvent(((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.VAST_PARSE_ERROR)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION))
                    .setVastErrorCode(errorCode));

            // The tracker fills these macro values into each error URL before sending it.
            MacroKeyValue macro = new MacroKeyValue();
            if (errorContainer != null) {
                macro.put("ERRORCODE", errorContainer.errorCode.getValueString());
            }
            macro.put("TIMESTAMP", Utils.getTimestamp());
            getEventTracker().sendTrackingEvents(urls, macro);

            // Parse errors reach the caller as WRONG_CONFIGURATION, unlike download failures,
            // which are LOAD_FAILED.
            listener.onFailedToLoad(new LorlevikAdError(
                    LorlevikErrorCode.WRONG_CONFIGURATION,
                    AdErrorDetail.INTERNAL_ERROR.getMessage()));
        }
    }

    public class ViewabilityListener implements ViewabilityObserver.ViewStateListener {
        @Override
        public void onViewStateChanged(ViewabilityObserver.ViewState viewState) {
            // In view, the sound icon is restored and auto-play ads resume. Any other state
            // pauses, showing the play icon unless the end card is up, so the icon never covers
            // the end card.
            if (viewState == ViewabilityObserver.ViewState.INVIEW) {
                adView.setSoundControlVisibility(soundState);
                if (config.getAsset().isAutoPlay()) {
                    adView.play();
                }
            } else {
                adView.setPlayIconVisibility(adView.getEndcardVisible() ? View.INVISIBLE : View.VISIBLE);
                adView.pause();
            }
        }
    }

    public class VideoViewEventListener implements VideoLayout.PlayerListener {

        @Override
        public void videoViewBecameReady(int currentTime) {
            // The observer is created on the first ready callback, so viewability is not tracked
            // before the player can play.
            if (endcardPresenter == null) {
                initEndcardPresenter();
            }

            listener.onMainImageLoaded();

            // VIDEO_READY is logged only once, but every ready callback still notifies
            // onMainImageLoaded.
            if (playbackState.ordinal() < PlaybackState.READY.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_READY));
                playbackState = PlaybackState.READY;
            }
        }

        @Override
        public void videoViewBecameSkippable() {
        }

        @Override
        public void videoViewEnded() {
            // Marks the ending so that the next resetControls resets the video. Sound icons are
            // hidden, and the end card is shown only if the layout has one.
            endcardPending = true;
            adView.setSoundOnIconVisibility(View.INVISIBLE);
            adView.setSoundOffIconVisibility(View.INVISIBLE);
            if (adView.hasEndcard()) {
                adView.setEndcardVisibility(View.VISIBLE);
            }
        }

        @Override
        public void videoViewStarted() {
            // Sends the VAST "start" URLs once. The later milestones follow the same pattern with
            // their own event names.
            if (playbackState.ordinal() < PlaybackState.STARTED.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_START));

                List<String> startUrls = vastAd.getVideoTrackingEventUris("start");
                if (config.getVendorName().equals("afio")) {
                    startUrls = PlaceholderUtils.replaceInviewRatio(startUrls, getVisibleRatio());
                }
                sendTrackingEvents(startUrls, "video start");
                playbackState = PlaybackState.STARTED;
            }
        }

        @Override
        public void videoViewReachedFirstQuartile() {
            if (playbackState.ordinal() < PlaybackState.REACHED_FIRST_QUARTILE.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_FIRST_QUARTILE));

                List<String> firstQuartileUrls = vastAd.getVideoTrackingEventUris("firstQuartile");
                if (config.getVendorName().equals("afio")) {
                    firstQuartileUrls = PlaceholderUtils.replaceInviewRatio(firstQuartileUrls, getVisibleRatio());
                }
                sendTrackingEvents(firstQuartileUrls, "video first quartile");
                playbackState = PlaybackState.REACHED_FIRST_QUARTILE;
            }
        }

        @Override
        public void videoViewReachedMidpoint() {
            if (playbackState.ordinal() < PlaybackState.REACHED_MIDPOINT.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_MIDPOINT));

                List<String> midpointUrls = vastAd.getVideoTrackingEventUris("midpoint");
                if (config.getVendorName().equals("afio")) {
                    midpointUrls = PlaceholderUtils.replaceInviewRatio(midpointUrls, getVisibleRatio());
                }
                sendTrackingEvents(midpointUrls, "video midpoint");
                playbackState = PlaybackState.REACHED_MIDPOINT;
            }
        }

        @Override
        public void videoViewReachedThirdQuartile() {
            if (playbackState.ordinal() < PlaybackState.REACHED_THIRD_QUARTILE.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_THIRD_QUARTILE));

                List<String> thirdQuartileUrls = vastAd.getVideoTrackingEventUris("thirdQuartile");
                if (config.getVendorName().equals("afio")) {
                    thirdQuartileUrls = PlaceholderUtils.replaceInviewRatio(thirdQuartileUrls, getVisibleRatio());
                }
                sendTrackingEvents(thirdQuartileUrls, "video third quartile");
                playbackState = PlaybackState.REACHED_THIRD_QUARTILE;
            }
        }

        @Override
        public void videoViewReachedComplete() {
            if (playbackState.ordinal() < PlaybackState.REACHED_COMPLETE.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.VIDEO_COMPLETE));
                // Playback is done, so audio focus is released along with the completion tracking.
                audioManager.abandonAudioFocus(audioFocusListener);

                List<String> completeUrls = vastAd.getVideoTrackingEventUris("complete");
                if (config.getVendorName().equals("afio")) {
                    completeUrls = PlaceholderUtils.replaceInviewRatio(completeUrls, getVisibleRatio());
                }
                sendTrackingEvents(completeUrls, "video complete");
                playbackState = PlaybackState.REACHED_COMPLETE;
            }
        }

        @Override
        public void videoViewFailedReady(Exception e) {
            // Has no guard, so each failed-ready callback logs its stack trace and reports
            // LOAD_FAILED.
            logEvent((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.FAILED_VIDEO_READY)
                    .setErrorCode(LorlevikErrorCode.LOAD_FAILED)
                    .setStackTrace(Log.getStackTraceString(e)));

            listener.onLoadFailed(LorlevikErrorCode.LOAD_FAILED);
        }

        @Override
        public void videoViewErrorOccurred(@NonNull ErrorContainer errorContainer, @NonNull List<String> customErrorUrls) {
            // The guard limits the FAILED_PLAY log to the first error only. Custom error URLs are
            // still sent, focus is dropped and the listener is notified on every call.
            if (!errorReported) {
                logEvent(((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.FAILED_PLAY)
                        .setErrorCode(LorlevikErrorCode.VIDEO_PLAY_FAILED))
                        .setVastErrorCode(String.valueOf(errorContainer.errorCode)));
                errorReported = true;
            }

            // カスタムエラーURLのマクロを置き換えてイベントトラッキングを送信
            MacroKeyValue macro = new MacroKeyValue();
            macro.put("ERRORCODE", errorContainer.errorCode.getValueString());
            macro.put("TIMESTAMP", Utils.getTimestamp());
            getEventTracker().sendTrackingEvents(customErrorUrls, macro);

            audioManager.abandonAudioFocus(audioFocusListener);
            listener.onLoadFailed(LorlevikErrorCode.LOAD_FAILED);
        }

        @Override
        public void videoViewReachedProgressOffset(List<String> progressUrls) {
            // Progress URLs come from the player. For vendor "afio", the in-view ratio is filled
            // in the same way as for the milestones.
            if (!progressOffsetReached) {
                List<String> offsetUrls = progressUrls;
                if (config.getVendorName().equals("afio")) {
                    offsetUrls = PlaceholderUtils.replaceInviewRatio(offsetUrls, getVisibleRatio());
                }
                sendTrackingEvents(offsetUrls, "video progress offset");
                progressOffsetReached = true;
            }
        }

        @Override
        public void videoViewUpdatedCurrentTime(int currentTime) {
        }

        @Override
        public void onEndcardVisibilityChanged(int visibility) {
            // Becoming visible registers the screen receiver and resumes an auto-play ad only when
            // the observer reports INVIEW. Becoming hidden pauses, resets the controls and
            // unregisters the receiver.
            if (visibility == View.VISIBLE) {
                // 表示されたらスクリーンの状態をレシーバーで検知する
                context.registerReceiver(screenReceiver, screenFilter);

                if (config.getAsset().isAutoPlay() &&
                        endcardPresenter != null &&
                        endcardPresenter.getViewState() == ViewabilityObserver.ViewState.INVIEW) {
                    adView.play();
                }
            } else {
                adView.pause();
                resetControls();

                try {
                    context.unregisterReceiver(screenReceiver);
                } catch (IllegalArgumentException e) {
                    // NOP
                }
            }
        }

        @Override
        public void onEndcardShown() {
            // SHOW_ENDCARD is the last state, so creativeView is sent once. Any milestone callback
            // after this point is skipped.
            if (playbackState.ordinal() < PlaybackState.SHOW_ENDCARD.ordinal()) {
                logEvent(createLogEvent(AdLogEvent.AdLogEventType.ENDCARD_VISIBLE));

                List<String> creativeViewUrls = vastAd.getVideoTrackingEventUris("creativeView");
                if (config.getVendorName().equals("afio")) {
                    creativeViewUrls = PlaceholderUtils.replaceInviewRatio(creativeViewUrls, getVisibleRatio());
                }
                sendTrackingEvents(creativeViewUrls, "endcard visible");
                playbackState = PlaybackState.SHOW_ENDCARD;
            }
        }

        @Override
        public void onVideoViewDestroyed(int lastCurrentTimeMilliSeconds) {
            // Keeps the last position, hides the end card and shows the play icon, so a rebuilt
            // view can resume from that time.
            adView.getVideoView().setCurrentTime(lastCurrentTimeMilliSeconds);
            adView.setEndcardVisibility(View.INVISIBLE);
            adView.setPlayIconVisibility(View.VISIBLE);
            adView.setSoundControlVisibility(soundState);
        }

        @Override
        public void onDetachedFromWindow() {
            // A detached ad gives up audio focus, so it does not hold focus while off screen.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Deletes one cache entry on a worker thread. The main-thread hooks do nothing.
     */
    public static class CacheCleanTask extends LorlevikAsyncTask<String, Void, Void> {

        public final CacheService cacheService;

        public CacheCleanTask(CacheService cacheService) {
            super(Feature.VIDEO_CLEANER);
            this.cacheService = cacheService;
        }

        @Override
        @MainThread
        public void onPreExecute() {
            // NOP
        }

        @Override
        @WorkerThread
        public Void doInBackground(String... params) {
            // Only the first parameter is used, which is the media file URI that release passes
            // in.
            cacheService.remove(params[0]);

            return null;
        }

        @Override
        @MainThread
        public void onPostExecute(Void aVoid) {
            // NOP
        }

        @Override
        @MainThread
        public void onCancelled() {
            // NOP
        }
    }
}
