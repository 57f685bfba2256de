/*
 * Presents an image-only native ad by filling in NativeAdPresenter's hooks from an
 * ImageNativeAdResponse. loadAd builds the content from the shared asset fields plus the main
 * image URL, logs ASSET_READY and hands the content straight to the listener without waiting on
 * any download. Clicks open the asset's link URL, vendor impressions use the vendor trackers, and
 * release also evicts the main image from the bitmap cache.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.List;

import adlog.AdEventLogger;
import adlog.AdLogEvent;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

public class ImageNativeAdPresenter extends NativeAdPresenter {
    public final ImageNativeAdResponse response;
    public final Context context;
    public final AdEventTracker eventTracker;
    public final LruCache<String, Bitmap> imageCache;

    public ImageNativeAdPresenter(Context context, ImageNativeAdResponse response,
                                  LruCache<String, Bitmap> imageCache, AdEventLogger eventLogger) {
        // Builds a fresh AdEventTracker; the other constructor lets tests pass their own.
        this(context, response, new AdEventTracker(), imageCache, eventLogger);
    }

    @VisibleForTesting
    public ImageNativeAdPresenter(Context context,
                           ImageNativeAdResponse response,
                           AdEventTracker eventTracker,
                           LruCache<String, Bitmap> imageCache,
                           AdEventLogger eventLogger) {
        this.context = context;
        this.response = response;
        this.eventTracker = eventTracker;
        // The listener must be set before any tracking starts so lorlevik impression results reach
        // onLoggingImpression.
        this.eventTracker.setOnFinishListener(new ImpressionFinishListener());
        this.imageCache = imageCache;
        this.eventLogger = eventLogger;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void loadAd(NativeAdListener listener) {
        // Stored in the base-class field that handleClick, the image callbacks and
        // ImpressionFinishListener call without a null check, so loadAd has to run before any of
        // those.
        this.listener = listener;
        LorlevikNativeAdContent content = this.createContentBuilder()
                .setMainImageURL(response.getAsset().getMainImageUrl())
                .build();
        logEvent(createLogEvent(AdLogEvent.AdLogEventType.ASSET_READY));
        this.listener.onLoaded(content);
    }

    @Override
    public void release() {
        super.release();

        // Runs after super.release has stopped both trackers and removed the icon, so the cache
        // loses both of this ad's images.
        imageCache.remove(response.getAsset().getMainImageUrl());
    }

    @Override
    public AdLogEvent createLogEvent(AdLogEvent.AdLogEventType eventType) {
        return new AdLogEvent(eventType)
                .setCategory(AdLogEvent.AdLogEventCategory.IMAGE);
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public NativeAdResponse getResponse() {
        return response;
    }

    @Override
    public List<String> getAdditionalImpressionUrls() {
        // なし
        return Collections.emptyList();
    }

    @Override
    public LruCache<String, Bitmap> getImageCache() {
        return imageCache;
    }

    @Override
    public String getClickUrl() {
        return response.getAsset().getLinkUrl();
    }

    @Override
    public List<String> getVendorImpressionUrls() {
        return response.getVendorImpression().getImpTrackers();
    }
}
