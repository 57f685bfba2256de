/*
 * Runs one ad in a FrameLayout from request to teardown. load() checks the device, child-directed
 * targeting, browser availability and state, then fetches the advertising ID. onAdIdResult and
 * loadWithAdId turn that ID into an AdRequest and an AdWebViewHandler made through the Platform
 * seam, and the handler's events come back via loaderListener to the notify and unload methods.
 * Outside a service context the delegate attaches to the host Activity and unloads when that
 * Activity is destroyed or the tracked fragment's view disappears. The shared state field orders
 * these steps, and unload removes the watchers and the loader before reporting onUnloaded.
 */
package adview.delegate;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.ObjectsCompat;

import java.util.Locale;

import app.drasatra.HtmlTemplateBuilder;
import visibility.VisibilityTracker;
import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikAdSize;
import jp.lorlevik.fluctsdk.LorlevikAdVideoActivity;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.ActivityResolver;
import jp.lorlevik.fluctsdk.internal.DeviceQuirks;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;
import fragment.FragmentProvider;

/**
 * Connects a LorlevikAdView's layout to the ad loader and to activity and fragment lifecycles. The
 * state only moves forward: INITIALIZED to LOADING to LOADED, and from any of them to UNLOADED,
 * which is final.
 */
public class LorlevikAdViewDelegate {
    /**
     * Host container. Its Context starts activities, supplies the PackageManager lookup and is
     * passed to AdIdClient. It is also the view from which the Activity is resolved and the layout
     * handed to the loader.
     */
    @VisibleForTesting
    public final FrameLayout layout;
    public final String groupId;
    public final String unitId;
    /**
     * Ad width and height in dp, passed unchanged to createLoader; the constructor rejects null
     * for either.
     */
    public final Integer width;
    public final Integer height;
    public final AdIdClient adIdClient;
    /**
     * Seam over the Android operations the delegate performs (activity resolution, lifecycle and
     * layout registration, intents, loader creation) so tests can replace them; the public
     * constructors pass PLATFORM.
     */
    @VisibleForTesting
    public final Platform platform;

    // 呼び出し元側の設定を透過する
    public final FragmentProvider fragmentProvider;
    public final LorlevikAdView.Settings settings;
    public final LorlevikAdRequestTargeting targeting;
    public final LorlevikAdView.Listener listener;
    public final LogWriter writer;
    /**
     * Used in loadWithAdId to build the AdRequest from the advertising ID, its limit flag and the
     * targeting.
     */
    @Nullable
    public final VisibilityTracker visibilityTracker;
    /**
     * Checked in load(); with no installed browser, loading fails with BROWSER_NOT_FOUND before
     * the state changes.
     */
    @NonNull
    public final BrowserDetector browserDetector;
    public final HtmlTemplateBuilder sdkConfig;
    /**
     * True when the layout's Context chain reaches a Service. Then the constructor attaches no
     * Activity and updateFragment returns at once.
     */
    public final boolean serviceContext;

    // モード保持系
    public LoadState state = LoadState.INITIALIZED;

    // 内部コンポーネント
    @VisibleForTesting
    @Nullable
    public AdWebViewHandler adLoader;

    // 保持系
    @Nullable
    @VisibleForTesting
    public Activity activity;
    /**
     * Fragment last found by updateFragment. checkFragmentView unloads once its view is gone, and
     * unload clears it.
     */
    @Nullable
    public FragmentWrapper fragmentWrapper;

    // frameworkの状態同期系 (LorlevikAdView破棄のきっかけになる)
    @VisibleForTesting
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Registered on the Activity's content root in attachActivity. It runs on every global
        // layout pass, so a tracked fragment whose view was destroyed is noticed on the next pass.
        @Override
        public void onGlobalLayout() {
            checkFragmentView();
        }
    };
    /**
     * Registered on the Application, so it hears every activity in the app, not only the host.
     * Only destruction is acted on, and handleActivityDestroyed decides whether it concerns this
     * ad.
     */
    @VisibleForTesting
    public final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            handleActivityDestroyed(activity);
        }
    };

    // 内部通信系
    @VisibleForTesting
    public final AdWebViewHandler.Callback loaderListener = new AdWebViewHandler.Callback() {
        // Receives events from the AdWebViewHandler built in loadWithAdId. A video request opens
        // the video activity for the given id through the platform.
        @Override
        public void onVideoRequested(@NonNull String id) {
            platform.openVideoAd(layout.getContext(), id);
        }

        @Override
        public void onLoaded() {
            onLoadSuccess(LorlevikAdViewDelegate.this);
        }

        @Override
        public void onUrlRequested(@NonNull Uri uri) {
            // PLATFORM adds FLAG_ACTIVITY_NEW_TASK to this intent, which lets it start from a
            // layout whose Context is not an Activity.
            Intent intent = platform.createBrowserIntent(layout.getContext(), uri);
            // 外部ブラウザが存在すれば表示する。
            if (intent.resolveActivity(layout.getContext().getPackageManager()) != null) {
                // The listener is told the user left the app only after a browser activity was
                // actually started. If nothing resolves the intent, the click is just logged and
                // the state is unchanged.
                layout.getContext().startActivity(intent);
                // 表示を始めたらLEFTしたとして挙動する
                handleLeftApplication(LorlevikAdViewDelegate.this);
            } else {
                writer.warn("LorlevikAdViewDelegate", "Browser opening failed");
            }
        }

        // The loader destroying itself unloads the delegate. If this arrives during or after
        // unload, the UNLOADED guard makes it a no-op.
        @Override
        public void onDestroyed() {
            onUnloadRequest(LorlevikAdViewDelegate.this);
        }

        @Override
        public void onFailedToLoad(@NonNull LorlevikErrorCode errorCode) {
            onLoadFailure(LorlevikAdViewDelegate.this, errorCode);
        }

        // Loss of the render process counts as a load failure even after LOADED: a crash maps to
        // WEBVIEW_CRASHED, otherwise to UNEXPECTED_WEBVIEW_RELEASE. Either way, notifyFailedToLoad
        // unloads before notifying.
        @Override
        public void onRenderProcessGone(boolean didCrash) {
            onLoadFailure(LorlevikAdViewDelegate.this,
                    (didCrash) ? LorlevikErrorCode.WEBVIEW_CRASHED : LorlevikErrorCode.UNEXPECTED_WEBVIEW_RELEASE);
        }
    };

    /**
     * Entry point for the loader's destroy callback; being final while unload is not, it still
     * dispatches to any override of unload.
     */
    public final void unloadNow() {
        unload();
    }

    /**
     * Static forwarders used by the anonymous callbacks; each calls the matching instance method
     * on the given delegate.
     */
    public static void onLoadFailure(LorlevikAdViewDelegate delegate, LorlevikErrorCode errorCode) {
        delegate.notifyFailedToLoad(errorCode);
    }

    public static void onLoadSuccess(LorlevikAdViewDelegate delegate) {
        delegate.handleLoaded();
    }

    public static void handleLeftApplication(LorlevikAdViewDelegate delegate) {
        delegate.notifyLeftApplication();
    }

    public static void onUnloadRequest(LorlevikAdViewDelegate delegate) {
        delegate.unloadNow();
    }

    /**
     * Unwraps ContextWrapper layers recursively until it meets a Service (true) or a context that
     * is not a wrapper (false). For example, a ContextWrapper around a Service yields true after
     * one step.
     */
    public static boolean isServiceContext(Context context) {
        if (context instanceof Service) {
            return true;
        } else if (context instanceof ContextWrapper) {
            return isServiceContext(((ContextWrapper) context).getBaseContext());
        } else {
            return false;
        }
    }

    /**
     * The delegate reaches Android only through this interface, which keeps activity lookup,
     * registration, intents and loader creation replaceable in tests.
     */
    @VisibleForTesting
    public interface Platform {
        Activity getActivity(View view);

        @NonNull
        AdWebViewHandler createLoader(@NonNull FrameLayout layout,
                                      @NonNull AdRequest adRequest,
                                      @NonNull String groupId,
                                      @NonNull String unitId,
                                      @NonNull Integer adWidthInDp,
                                      @NonNull Integer adHeightInDp,
                                      @Nullable String customKv,
                                      @NonNull AdWebViewHandler.Callback listener,
                                      @NonNull LogWriter writer,
                                      @NonNull HtmlTemplateBuilder sdkConfig,
                                      @NonNull LorlevikAdView.Settings settings);

        void unregisterLifecycle(Activity activity, Application.ActivityLifecycleCallbacks callbacks);

        void registerLifecycle(Activity activity, Application.ActivityLifecycleCallbacks callbacks);

        /**
         * Both layout-listener methods act on the Activity's android.R.id.content view, so removal
         * needs the same Activity that was used for adding.
         */
        void removeLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener);

        void addLayoutListener(Activity root, ViewTreeObserver.OnGlobalLayoutListener listener);

        void openVideoAd(Context context, String id);

        Intent createBrowserIntent(Context context, Uri uri);
    }

    /**
     * Production implementation. Lifecycle callbacks go to the Activity's Application, and layout
     * listeners go to the content view's ViewTreeObserver.
     */
    public static final Platform PLATFORM = new Platform() {
        @Override
        public Activity getActivity(View view) {
            return ActivityResolver.fromView(view);
        }

        @NonNull
        @Override
        public AdWebViewHandler createLoader(@NonNull FrameLayout layout, @NonNull AdRequest adRequest, @NonNull String groupId, @NonNull String unitId, @NonNull Integer adWidthInDp, @NonNull Integer adHeightInDp, @Nullable String customKv, @NonNull AdWebViewHandler.Callback listener, @NonNull LogWriter writer, @NonNull HtmlTemplateBuilder sdkConfig, @NonNull LorlevikAdView.Settings settings) {
            // Each loader gets a new Handler bound to the calling thread's Looper, so createLoader
            // must run on a thread that has a Looper.
            return new AdWebViewHandler(layout, adRequest, groupId, unitId, adWidthInDp, adHeightInDp, customKv, listener, writer, sdkConfig, new Handler(), settings);
        }

        @Override
        public void unregisterLifecycle(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }

        @Override
        public void registerLifecycle(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void removeLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
            View root = activity.findViewById(android.R.id.content);
            root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        @Override
        public void addLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
            View root = activity.findViewById(android.R.id.content);
            root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }

        @Override
        public void openVideoAd(Context context, String id) {
            // Starts the video activity from the layout's context with the id supplied by the
            // loader.
            context.startActivity(LorlevikAdVideoActivity.newIntent(context, id));
        }

        @Override
        public Intent createBrowserIntent(Context context, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    };

    /**
     * Layout-inflation path: resolves the adSize string to dp dimensions, throwing
     * IllegalArgumentException if it is null or unknown, then delegates to the width and height
     * constructor.
     */
    public LorlevikAdViewDelegate(FrameLayout layout,
                               String groupId,
                               String unitId,
                               @Nullable String adSizeInString,
                               @Nullable LorlevikAdRequestTargeting targeting,
                               LorlevikAdView.Listener listener,
                               LorlevikAdView.Settings settings,
                               LogWriter writer,
                               HtmlTemplateBuilder sdkConfig) {
        this(
                layout, groupId, unitId,
                getAdSize(adSizeInString).widthInDp, getAdSize(adSizeInString).heightInDp,
                targeting, listener, settings, writer, sdkConfig);
    }

    /**
     * 中央寄せのレイアウトパラメータを生成する
     */
    public static FrameLayout.LayoutParams createCenteredLayoutParams(int width, int height) {
        // The width and height are passed through as given, and the child is centered within the
        // FrameLayout.
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    /**
     * Null and unrecognised ids both throw IllegalArgumentException with a message pointing at the
     * app:adSize attribute; only an id accepted by LorlevikAdSize.fromId returns a size.
     */
    @NonNull
    public static LorlevikAdSize getAdSize(@Nullable String value) {
        if (value == null) {
            throw new IllegalArgumentException("AdSize is invalid." +
                    " Please set `app:adSize=\"YOUR_AD_SIZE\"` in layout file.");
        }
        @Nullable
        LorlevikAdSize adSize = LorlevikAdSize.fromId(value);
        if (adSize == null) {
            throw new IllegalArgumentException(String.format(
                    Locale.ROOT,
                    "AdSize \"%s\" is invalid." +
                            " Please set valid `app:adSize` value in layout file.",
                    value));
        }
        return adSize;
    }

    /**
     * Fills in the production collaborators: a new AdIdClient, VisibilityTracker, FragmentProvider
     * and BrowserDetector built on the layout, PLATFORM, and the service flag derived from the
     * layout's Context.
     */
    public LorlevikAdViewDelegate(FrameLayout layout,
                               String groupId,
                               String unitId,
                               Integer width,
                               Integer height,
                               @Nullable LorlevikAdRequestTargeting targeting,
                               LorlevikAdView.Listener listener,
                               LorlevikAdView.Settings settings,
                               LogWriter writer,
                               HtmlTemplateBuilder sdkConfig) {
        this(layout, groupId, unitId, width, height,
                targeting, listener, settings, writer, sdkConfig,
                new AdIdClient(), new VisibilityTracker(layout, writer),
                new FragmentProvider(layout),
                new BrowserDetector(layout.getContext()),
                PLATFORM, isServiceContext(layout.getContext()));
    }

    /**
     * Full constructor that takes every collaborator, so tests can inject each one.
     */
    @VisibleForTesting
    public LorlevikAdViewDelegate(FrameLayout layout,
                               String groupId,
                               String unitId,
                               Integer width,
                               Integer height,
                               @Nullable LorlevikAdRequestTargeting targeting,
                               LorlevikAdView.Listener listener,
                               LorlevikAdView.Settings settings,
                               LogWriter writer,
                               HtmlTemplateBuilder sdkConfig,
                               AdIdClient adIdClient,
                               @Nullable VisibilityTracker visibilityTracker,
                               FragmentProvider fragmentProvider,
                               @NonNull BrowserDetector browserDetector,
                               Platform platform,
                               boolean serviceContext) {
        // A null or empty group ID or unit ID, and a null width or height, are rejected before any
        // field is set, so a constructed delegate always has them.
        if (groupId == null || groupId.isEmpty()) {
            throw new IllegalArgumentException("Group ID is invalid." +
                    " Please set `app:groupId=\"YOUR_GROUP_ID\"` in layout file.");
        }
        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalArgumentException("Unit ID is invalid." +
                    " Please set `app:unitId=\"YOUR_UNIT_ID\"` in layout file.");
        }
        if (width == null || height == null) {
            throw new IllegalArgumentException("Size is invalid.");
        }

        this.layout = layout;
        this.groupId = groupId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
        this.targeting = targeting;
        this.listener = listener;
        this.settings = settings;
        this.adIdClient = adIdClient;
        this.platform = platform;
        this.writer = writer;
        this.sdkConfig = sdkConfig;
        this.fragmentProvider = fragmentProvider;
        this.visibilityTracker = visibilityTracker;
        this.serviceContext = serviceContext;
        this.browserDetector = browserDetector;

        // Outside a service, the Activity is looked up right away, but its absence is tolerated
        // here; updateFragment tries again later and then requires it.
        if (!serviceContext) {
            attachActivity(false);
        }
    }

    /**
     * load() moves INITIALIZED to LOADING, handleLoaded moves LOADING to LOADED, and unload sets
     * UNLOADED from any state. Nothing resets the state, so a delegate loads at most once.
     */
    @VisibleForTesting
    public enum LoadState {
        INITIALIZED,
        LOADING,
        LOADED,
        UNLOADED;

        public static boolean isInitialized(LoadState state) {
            return state == INITIALIZED;
        }
    }

    /**
     * ビューの破棄処理
     * 破棄後の要求に対しては無視して挙動する
     * また、破棄操作を表すため、即時ユーザに処理完了を返す
     */
    public void unload() {
        // Repeat calls return without a second onUnloaded notification.
        if (state == LoadState.UNLOADED) {
            return;
        }

        try {
            // State is set before teardown, so callbacks that re-enter unload while the loader is
            // destroyed, or that arrive later, see UNLOADED and stop.
            state = LoadState.UNLOADED;

            if (activity != null) {
                platform.unregisterLifecycle(activity, activityCallbacks);
                platform.removeLayoutListener(activity, layoutListener);
                writer.debug("LorlevikAdViewDelegate", "Unwatch activity lifecycle.");
                activity = null;
            }

            fragmentWrapper = null;
            if (adLoader != null) {
                adLoader.destroy();
                adLoader = null;
            }
        } finally {
            notifyUnloaded();
        }
    }

    /**
     * @return この広告がネットワークから取得済みか
     */
    public boolean isLoaded() {
        return state == LoadState.LOADED;
    }

    /**
     * adLoader is set only by loadWithAdId and cleared by unload, so this call needs a delegate
     * that has started loading and has not been unloaded.
     */
    public void showAd() {
        // ローダーのクラッシュ処理を呼び出す
        adLoader.crash();
    }

    /**
     * @return この広告がネットワークからの取得中か (ネットからのコンテンツ自体読込処理中を示す)
     */
    public boolean isLoading() {
        return state == LoadState.LOADING;
    }

    /**
     * @return この広告をこのライフサイクルで消費済みか
     */
    public boolean isUnloaded() {
        return state == LoadState.UNLOADED;
    }

    /**
     * 広告の読み込みを開始する
     * 読み込めない状態であれば失敗を通知する
     */
    public void load() {
        // The checks run in a fixed order, and each failure goes through notifyFailedToLoad, which
        // unloads. A refused load() therefore ends the delegate even if it never loaded.
        if (DeviceQuirks.isAmazonDevice()
                || DeviceQuirks.isExcludedOppoDevice()) {
            notifyFailedToLoad(LorlevikErrorCode.UNSUPPORTED_DEVICE);
            return;
        }

        // Adリクエスト可否確認
        if (targeting != null
                && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            notifyFailedToLoad(LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS);
            return;
        }

        // ブラウザ可否確認
        if (!browserDetector.isBrowserInstalled()) {
            notifyFailedToLoad(LorlevikErrorCode.BROWSER_NOT_FOUND);
            return;
        }

        // A second load() on a loading or loaded delegate is not ignored: it reports
        // UNSUPPORTED_OPERATION, which unloads the current ad.
        if (!LoadState.isInitialized(state)) {
            notifyFailedToLoad(LorlevikErrorCode.UNSUPPORTED_OPERATION);
            return;
        }

        // State moves to LOADING before the asynchronous ID request, so onAdIdResult can tell a
        // live request from one whose delegate was unloaded in the meantime.
        state = LoadState.LOADING;
        adIdClient.load(layout.getContext(), adIdCallback);
    }

    /**
     * Field-held callback that routes the AdIdClient result into onAdIdResult.
     */
    public final AdIdClient.Callback adIdCallback = new AdIdClient.Callback() {
        @Override
        public void onResult(@NonNull AdIdClient.Result result) {
            onAdIdResult(result);
        }
    };

    @VisibleForTesting
    public void onAdIdResult(@NonNull AdIdClient.Result result) {
        // Failure is checked before the UNLOADED test. The listener therefore hears onFailedToLoad
        // even if the delegate was unloaded while waiting, and the inner unload is then a no-op.
        if (result instanceof AdIdClient.Failed) {
            notifyFailedToLoad(LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE);
            return;
        }

        AdIdClient.Succeed succeed = (AdIdClient.Succeed) result;
        if (state == LoadState.UNLOADED) {
            // サイレントに握りつぶす
            writer.debug("LorlevikAdViewDelegate", "Discard adid. " +
                    "Caller instance has already destroyed.");
            return;
        }

        // Reaching here in INITIALIZED or LOADED means a result arrived without a matching load(),
        // which is treated as a programming error.
        if (state != LoadState.LOADING) {
            throw new IllegalStateException("Anomaly pattern detected!");
        }
        loadWithAdId(succeed);
    }

    @VisibleForTesting
    public void loadWithAdId(AdIdClient.Succeed adId) {
        // Unlike onAdIdResult, a wrong state here unloads first and then throws, so the listener
        // sees onUnloaded before the exception propagates.
        if (state != LoadState.LOADING) {
            unload();
            throw new IllegalStateException("Anomaly pattern detected!");
        }

        AdRequest adRequest = visibilityTracker.createAdRequest(adId.adId, adId.isLmt, targeting);
        @Nullable
        String customKvStringified = null;
        // Custom key-values are stringified only when targeting is present; otherwise null goes to
        // the loader.
        if (targeting != null) {
            CustomKvStringifier stringifier = new CustomKvStringifier(targeting);
            customKvStringified = stringifier.stringify();
        }

        // load()'s INITIALIZED check means this runs at most once per delegate, so only one loader
        // is ever created.
        adLoader = platform.createLoader(layout, adRequest,
                groupId, unitId, width, height,
                customKvStringified,
                loaderListener, writer, sdkConfig, settings);
        adLoader.loadAd();
    }

    /**
     * Does nothing once an Activity is held. Otherwise it resolves the Activity from the layout
     * and, on success, registers both the lifecycle callbacks and the layout listener, which
     * unload later removes together. With failOnNotFound false, a missing Activity leaves nothing
     * registered.
     */
    public final void attachActivity(boolean failOnNotFound) {
        if (activity == null) {
            activity = platform.getActivity(layout);
            if (activity == null) {
                if (failOnNotFound) {
                    throw new IllegalStateException("Activity not found.");
                }
            } else {
                // 監視を開始したい
                platform.registerLifecycle(activity, activityCallbacks);
                platform.addLayoutListener(activity, layoutListener);
            }
        }
    }

    /**
     * root viewを探索してFragmentのviewが消えたら終了するようにする
     */
    public void updateFragment() {
        // In a service context there is no Activity or fragment to follow.
        if (serviceContext) {
            return;
        }

        // Throws IllegalStateException if no Activity can be resolved from the layout by this
        // point.
        attachActivity(true);

        @Nullable
        FragmentWrapper current = fragmentProvider.findFragment();
        // A null lookup keeps the previously tracked fragment; only a different non-null fragment
        // replaces it.
        if (current != null && !ObjectsCompat.equals(fragmentWrapper, current)) {
            writer.debug("LorlevikAdViewDelegate", "Attached to new fragemnt.");
            fragmentWrapper = current;
        }
    }

    public void checkFragmentView() {
        // Unloads only when a fragment was found earlier and its view is now null; with no
        // fragment tracked, layout passes do nothing.
        if (fragmentWrapper != null && fragmentWrapper.getView() == null) {
            writer.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. " +
                    "Fragment's view destroyed event detected.");
            unload();
        }
    }

    @VisibleForTesting
    public void handleActivityDestroyed(@NonNull Activity destroyed) {
        // Called for any activity in the app, so the host is resolved again from the layout. The
        // ad unloads if an Activity had been attached but none resolves now, or if the destroyed
        // Activity is the current host; destruction of other activities is ignored.
        Activity root = platform.getActivity(layout);
        if (activity != null && root == null) {
            writer.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. " +
                    "Cannot resolve the root activity.");
            unload();
        } else if (root == destroyed) {
            writer.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Activity destroy event detected.");
            unload();
        }
    }

    /**
     * アプリケーションから離れたことをリスナーに通知する
     */
    public final void notifyLeftApplication() {
        // The listener is optional; here and in the other notify methods, a null listener only
        // means no callback is made.
        writer.debug("LorlevikAdViewDelegate", "onLeftApplication");
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    /**
     * 広告読み込み失敗を受け取る
     */
    public final void notifyFailedToLoad(LorlevikErrorCode errorCode) {
        // Unload runs before the listener callback. For example, BROWSER_NOT_FOUND in load()
        // yields onUnloaded and then onFailedToLoad(BROWSER_NOT_FOUND); if the delegate was
        // already unloaded, only onFailedToLoad is sent.
        writer.debug("LorlevikAdViewDelegate", String.format(Locale.ROOT,
                "onFailedToLoad: %d", errorCode.getCode()));
        unload();
        if (listener != null) {
            listener.onFailedToLoad(errorCode);
        }
    }

    /**
     * 広告読み込み成功
     */
    public final void handleLoaded() {
        // A second onLoaded while LOADED (auto-refresh) is logged without notifying again, and
        // LOADING becomes LOADED with one onLoaded. Any other state, including a load reported
        // after unload, unloads and throws.
        if (state == LoadState.LOADED) {
            writer.debug("LorlevikAdViewDelegate", "Auto-refresh detected.");
        } else if (state == LoadState.LOADING) {
            state = LoadState.LOADED;
            notifyLoaded();
        } else {
            unload();
            throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    public final void notifyLoaded() {
        writer.debug("LorlevikAdViewDelegate", "onLoaded");
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * LorlevikAdViewが破棄されたことの通知
     * onFailedToLoad() 時にもこれを通知する
     */
    public final void notifyUnloaded() {
        // Called from unload's finally block, so the first unload always ends with this callback,
        // including one caused by a load failure.
        writer.debug("LorlevikAdViewDelegate", "onUnloaded");
        if (listener != null) {
            listener.onUnloaded();
        }
    }
}
