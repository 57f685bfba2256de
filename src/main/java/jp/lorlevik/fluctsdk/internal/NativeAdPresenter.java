/*
 * Turns a parsed native ad response into content, click handling, viewability-driven impression
 * tracking and image loading. Subclasses supply the response, context, image cache, click URL and
 * tracker lists. loadAd has to set the listener, and setAdView the view, before startTracking,
 * because the trackers and callbacks read those fields. Two ViewabilityTrackers, one per
 * impression setting, send URLs through the shared AdEventTracker. A subclass can register
 * ImpressionFinishListener on that tracker to report a single impression. release stops both
 * trackers and evicts the icon bitmap.
 */
package jp.lorlevik.fluctsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

import adlog.AdEventLogger;
import adlog.AdLogEvent;
import adserver.HttpResponse;
import adserver.ViewabilityTracker;
import imageload.ImageLoader;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikNativeAdAdchoiceView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

public abstract class NativeAdPresenter {
    /**
     * URL を開けるアクティビティがあれば開く
     */
    public boolean tryOpenUrl(String url) {
        // startActivity runs only when the package manager finds at least one default activity for
        // the VIEW intent. A URL no app can handle returns false instead of causing an
        // ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo != null && !resInfo.isEmpty()) {
            getContext().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /** AdView を設定する */
    public void setAdView(@Nullable View view) {
        this.view = view;
    }

    public abstract Context getContext();

    /**
     * クリック時に開く URL を取得する
     */
    public abstract String getClickUrl();

    /**
     * クリック時に呼ばれる処理
     *
     * @param view クリックされたView
     */
    public void handleClick(View view){
        String url;
        // A tap on the AdChoices view opens the opt-out URL and is not logged as a CLICK; a tap on
        // any other view opens the click URL and logs CLICK.
        if (view instanceof LorlevikNativeAdAdchoiceView) {
            url = getResponse().getAsset().getOptOutUrl();
        } else {
            url = getClickUrl();
            logEvent(createLogEvent(AdLogEvent.AdLogEventType.CLICK));
        }

        // A null URL skips the open attempt. Both a null URL and a failed open log CANNOT_OPEN_URL
        // with the URL as extra info, and the listener hears about the click in every case.
        if (url == null || !tryOpenUrl(url)) {
            logEvent((AdLogEvent) createLogEvent(AdLogEvent.AdLogEventType.CANNOT_OPEN_URL).setExtraInfo(url));
        }
        listener.onClicked();
    }

    /**
     * Set by subclasses in loadAd and null until then.
     */
    public NativeAdListener listener;

    /**
     * Assigned by subclass constructors; logEvent sends every event through it.
     */
    public AdEventLogger eventLogger;

    /**
     * 広告読み込み処理
     */
    public abstract void loadAd(NativeAdListener listener);
    public abstract AdEventTracker getEventTracker();

    public abstract List<String> getVendorImpressionUrls();
    public abstract List<String> getAdditionalImpressionUrls();
    public abstract NativeAdResponse getResponse();

    // 画像キャッシュ
    public abstract LruCache<String, Bitmap> getImageCache();

    // 広告ビュー
    public @Nullable
    View view;

    // Lorlevik Server が返したビューアビリティの設定値とviewに対するビューアビリティの判定が行われる
    public @Nullable ViewabilityTracker impressionTracker;

    // ベンダー から返されたビューイベント周りのトラッキング
    public @Nullable ViewabilityTracker vendorImpressionTracker;

    @SuppressLint("ClickableViewAccessibility")
    public LorlevikNativeAdContent.Builder createContentBuilder() {
        // The title goes to the Builder constructor; every other field may be null, as NativeAsset
        // allows.
        LorlevikNativeAdContent.Builder builder = new LorlevikNativeAdContent.Builder(getResponse().getAsset().getTitle());
        builder.setDescription(getResponse().getAsset().getDescription())
                .setIconURL(getResponse().getAsset().getIconUrl())
                .setCallToActionLabel(getResponse().getAsset().getButtonLabel())
                .setAdvertiserName(getResponse().getAsset().getAdvertiserName())
                .setProductName(getResponse().getAsset().getProductName());
        // The AdChoices icon is set only when an opt-out URL exists, because tapping that icon
        // opens the opt-out URL in handleClick.
        if (getResponse().getAsset().getOptOutUrl() != null) {
            builder.setAdchoiceURL(getResponse().getAsset().getOptOutIconUrl());
        }
        return builder;
    }

    public abstract AdLogEvent createLogEvent(AdLogEvent.AdLogEventType eventType);

    public float getVisibleRatio() {
        return calculateVisibleRatio(view, new Rect());
    }

    @VisibleForTesting
    public float calculateVisibleRatio(View view, Rect viewRect) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            // View が null または非表示の場合は0
            return 0;
        }
        // getGlobalVisibleRect fills viewRect with the visible bounds in screen coordinates and
        // returns false when no part is visible.
        boolean visible = view.getGlobalVisibleRect(viewRect); // 可視領域の設定
        if (!visible) {
            // 可視領域がない場合
            return 0;
        }
        // Visible area over full area. For example, a 200x100 view whose visible rect is 200x50
        // gives 10000 / 20000 = 0.5.
        return (float)viewRect.width() * viewRect.height() / ((float)view.getWidth() * view.getHeight());
    }

    /**
     * On the first call each tracker is created for the current view; on later calls the existing
     * one is started again with start(view).
     */
    public void startTracking() {
        startImpressionTracking();
        startVendorImpressionTracking();
    }

    public void cancelTracking() {
        // Each tracker exists only after startTracking has run, hence the null checks.
        if (impressionTracker != null) {
            impressionTracker.stop();
        }
        if (vendorImpressionTracker != null) {
            vendorImpressionTracker.stop();
        }
    }

    /**
     * クリック時の処理を設定する
     */
    public void attachClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        });
    }

    /**
     * fluctのServerから指定されたViewabilityTrackerを生成し、トラッキングを開始する
     */
    public final void startImpressionTracking() {
        // On a repeat call the existing tracker is reused and passed the current view, so a view
        // set later through setAdView reaches it; the setting and callback from the first creation
        // stay.
        if (impressionTracker != null) {
            impressionTracker.start(view);
        } else {
            // Uses the getLorlevikImpression setting; onVisible logs LORLEVIK_IMPRESSION before
            // sending any URL.
            impressionTracker = new ViewabilityTracker(view, getResponse().getLorlevikImpression(), new ViewabilityTracker.VisibilityCallback() {
                @Override
                public void onVisible() {
                    logEvent(createLogEvent(AdLogEvent.AdLogEventType.LORLEVIK_IMPRESSION));
                    // Sends the lorlevik trackers and then the extra urls the subclass adds.
                    sendTrackingEvents(getResponse().getLorlevikImpression().getImpTrackers(), "imp");
                    sendTrackingEvents(getAdditionalImpressionUrls(), "additional event on imp");
                }
            });
        }
    }

    /**
     * Vendor から指定されたViewabilityTrackerを生成し、トラッキングを開始する
     */
    public final void startVendorImpressionTracking() {
        if (vendorImpressionTracker != null) {
            vendorImpressionTracker.start(view);
        } else {
            // Same pattern with the vendor setting. The URLs come from getVendorImpressionUrls,
            // which a subclass may map to the vendor imp trackers.
            vendorImpressionTracker = new ViewabilityTracker(view, getResponse().getVendorImpression(), new ViewabilityTracker.VisibilityCallback() {
                @Override
                public void onVisible() {
                    logEvent(createLogEvent(AdLogEvent.AdLogEventType.VENDOR_IMPRESSION));
                    sendTrackingEvents(getVendorImpressionUrls(), "imp");
                }
            });
        }
    }

    /**
     * トラッキングを止め、アイコン画像をキャッシュから取り除く
     */
    public void release() {
        cancelTracking();

        // The icon is optional, so the cache is touched only for a non-null URL.
        if (getResponse().getAsset().getIconUrl() != null) {
            getImageCache().remove(getResponse().getAsset().getIconUrl());
        }
    }

    /**
     * Sends each URL on its own through getEventTracker, so every response reaches the tracker's
     * OnFinishListener. An empty list sends nothing.
     */
    public void sendTrackingEvents(List<String> uris, String eventType) {
        for (String urlString : uris) {
            getEventTracker().sendTrackingEvent(urlString);
            LorlevikInternalLog.d("NativeAdManager", "[%s] tracking event url: [%s]", eventType, urlString);
        }
    }

    public void loadImage(String url, final ImageView imageView, NativeAdViewHolder.ImageSlot imageType) {
        // A new ImageLoader per call stores into the presenter's cache, and the callback reads the
        // bitmap back from that cache under the same URL.
        new ImageLoader().load(url, getImageCache(), new ImageLoadCallback(url, imageView, imageType));
    }

    public void logEvent(AdLogEvent event) {
        eventLogger.sendEvent(event);
    }

    public class ImageLoadCallback implements ImageLoader.ImageLoadListener {
        public final String url;
        public final ImageView imageView;
        public final NativeAdViewHolder.ImageSlot imageType;

        public ImageLoadCallback(String url, ImageView imageView, NativeAdViewHolder.ImageSlot imageType) {
            this.url = url;
            this.imageView = imageView;
            this.imageType = imageType;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onLoaded(LruCache<String, Bitmap> imageCache) {
            // Reads the bitmap from the cache by URL, then makes the image view route taps to
            // handleClick.
            imageView.setImageBitmap(imageCache.get(url));
            attachClickListener(imageView);

            // MainImage に限り、表示完了したことを通知する。
            if (imageType == NativeAdViewHolder.ImageSlot.MAIN_IMAGE) {
                listener.onMainImageLoaded();
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Each slot has its own failure event type, but the listener gets LOAD_FAILED
            // whichever image failed, the icon and AdChoices icon included.
            AdLogEvent.AdLogEventType eventType = null;
            switch (imageType) {
                case ICON:
                    eventType = AdLogEvent.AdLogEventType.ICON_IMAGE_LOAD_FAILED;
                    break;
                case ADCHOICE:
                    eventType = AdLogEvent.AdLogEventType.VIDEO_PLAYER_ICON_DOWNLOAD_FAILED;
                    break;
                case MAIN_IMAGE:
                    eventType = AdLogEvent.AdLogEventType.STATIC_IMAGE_LOAD_FAILED;
                    break;
            }
            logEvent((AdLogEvent) createLogEvent(eventType)
                    .setErrorCode(LorlevikErrorCode.LOAD_FAILED)
                    .setStackTrace(Log.getStackTraceString(e)));
            listener.onLoadFailed(LorlevikErrorCode.LOAD_FAILED);
        }
    }

    public interface NativeAdListener {
        void onLoaded(LorlevikNativeAdContent content);

        void onFailedToLoad(LorlevikAdError error);

        // ログ取得用に LorlevikErrorCode を受け取る
        void onLoadFailed(LorlevikErrorCode error);

        /**
         * メインイメージの読み込み完了時に呼ばれる
         */
        void onMainImageLoaded();

        void onClicked();

        void onLoggingImpression();
    }

    public class ImpressionFinishListener implements AdEventTracker.OnFinishListener {
        /**
         * Set after the first matching response, so onLoggingImpression fires at most once per
         * listener instance.
         */
        public boolean loggedImpression = false;

        @Override
        public void onFinish(@Nullable HttpResponse response, @Nullable Exception exception) {
            // インプレッションは一度のみ送る
            if (loggedImpression) {
                return;
            }

            // A send with no response or with an exception does not count, so a later matching
            // response can still log the impression.
            if (response == null || exception != null) {
                return;
            }
            // The request URL is compared exactly with each configured imp tracker. For example,
            // with trackers [a, b], a response for b logs the impression.
            String trackerUrl = response.getRequest().getUrl().toString();
            List<String> impTrackers = getResponse().getLorlevikImpression().getImpTrackers();
            for (String impTracker : impTrackers) {
                // Only responses for lorlevik impression trackers count; vendor and extra urls sent
                // through the same tracker are skipped.
                if (impTracker.equals(trackerUrl)) {
                    listener.onLoggingImpression();
                    loggedImpression = true;
                }
            }
        }
    }
}
