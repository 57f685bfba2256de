/*
 * Turns a video native ad response into a playable asset. load parses the response's VAST tag; on
 * success loadFiles runs a background task that downloads the media file through the cache service
 * and, when the companion has a static resource, the endcard image. The task then hands the
 * listener either a LoadedAsset or one failure. cancel sets a flag that stops a parse result from
 * going on, and it also cancels a task that has already started.
 */
package jp.lorlevik.fluctsdk.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;

import androidx.annotation.Nullable;

import java.util.List;

import imageload.ImageLoader;
import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.network.VideoDownloader;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;
import vast.CompanionAd;

/**
 * Loads a video native ad's assets: parses its VAST tag, downloads the media file into the cache and
 * the companion's image (the endcard) into the bitmap cache, and hands them on with the player's
 * icons. Each failure is told once, with its kind.
 */
public class VideoAssetLoader {

    public enum AssetLoadError {
        NO_VIDEO_RESOURCE_URL_IN_VAST,
        VIDEO_PLAYER_ICON_DOWNLOAD_ERROR,
        ENDCARD_IMAGE_DOWNLOAD_ERROR,
        VIDEO_DOWNLOAD_ERROR
    }

    public interface AssetLoadListener {
        void onAssetReady(LoadedAsset loadedAsset);

        void onAssetLoadFailed(AssetLoadError error, @Nullable Exception exception);

        void onVastParseError(@Nullable ErrorContainer errorContainer, List<String> urls);
    }

    /**
     * The result of one load: the cached video's path, the parsed VAST ad, the optional endcard
     * and three icons drawn at construction.
     */
    public static class LoadedAsset {
        private final String cacheKey;
        private final String videoSource;
        private final VastAd vastAd;
        @Nullable
        private final Bitmap endcardImage;
        private final Bitmap soundOnIcon;
        private final Bitmap soundOffIcon;
        private final Bitmap videoPlayIcon;

        LoadedAsset(String cacheKey, String videoSource, VastAd vastAd, @Nullable Bitmap endcardImage) {
            this.cacheKey = cacheKey;
            this.videoSource = videoSource;
            this.vastAd = vastAd;
            this.endcardImage = endcardImage;
            // The sound-on and play icons are both white circles; only the sound-off icon differs,
            // being gray.
            this.soundOnIcon = icon(Color.WHITE);
            this.soundOffIcon = icon(Color.GRAY);
            this.videoPlayIcon = icon(Color.WHITE);
        }

        /** The key of the endcard image in the bitmap cache (the media file's URL). */
        public String getCacheKey() {
            return cacheKey;
        }

        public String getVideoSource() {
            return videoSource;
        }

        public VastAd getVideoOptions() {
            return vastAd;
        }

        public VastAd getVastAd() {
            return vastAd;
        }

        @Nullable
        public Bitmap getEndcardImage() {
            return endcardImage;
        }

        public Bitmap getSoundOnIcon() {
            return soundOnIcon;
        }

        public Bitmap getSoundOffIcon() {
            return soundOffIcon;
        }

        public Bitmap getVideoPlayIcon() {
            return videoPlayIcon;
        }

        /** A plain placeholder icon: a filled circle. */
        private static Bitmap icon(int color) {
            // 48 by 48 pixels with a circle of radius 20 at the center, leaving a 4-pixel margin
            // on each side.
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(color);
            new Canvas(bitmap).drawCircle(24, 24, 20, paint);
            return bitmap;
        }
    }

    private final VideoNativeAdResponse config;
    private final CacheService cacheService;
    private final LruCache<String, Bitmap> bitmapCache;
    private final ImageLoader imageLoader;
    private final VideoDownloader videoDownloader;
    private final VastParser vastParser;
    @Nullable
    private LorlevikAsyncTask<Void, Void, Void> task;
    /**
     * Set by cancel and read only in the parse callbacks, where it stops a parse result from
     * starting the download.
     */
    private boolean cancelled;

    public VideoAssetLoader(VideoNativeAdResponse config, CacheService cacheService, LruCache<String, Bitmap> bitmapCache,
                            ImageLoader imageLoader, VideoDownloader videoDownloader, VastParser vastParser) {
        this.config = config;
        this.cacheService = cacheService;
        this.bitmapCache = bitmapCache;
        this.imageLoader = imageLoader;
        this.videoDownloader = videoDownloader;
        this.vastParser = vastParser;
    }

    public void load(final AssetLoadListener listener) {
        // A parse failure goes to onVastParseError with the parser's error and error URLs, rather
        // than to onAssetLoadFailed.
        vastParser.parse(config.getAsset().getVastTag(), new VastParser.Listener() {
            @Override
            public void onParsed(VastAd vastAd) {
                if (!cancelled) loadFiles(vastAd, listener);
            }

            @Override
            public void onFailed(ErrorContainer error, List<String> errorUrls) {
                if (!cancelled) listener.onVastParseError(error, errorUrls);
            }
        });
    }

    private void loadFiles(final VastAd vastAd, final AssetLoadListener listener) {
        final VastMediaFile mediaFile = vastAd.getMediaFile();
        // A VAST ad without a media file fails at once, on this thread, with a null exception and
        // no task started.
        if (mediaFile == null) {
            listener.onAssetLoadFailed(AssetLoadError.NO_VIDEO_RESOURCE_URL_IN_VAST, null);
            return;
        }
        final CompanionAd companion = vastAd.getCompanionAd();
        // The endcard URL is trimmed and is only taken from a static resource; with no companion
        // or no static resource no image is fetched, and the asset carries a null endcard.
        final String endcardUrl = companion != null && companion.staticResource != null ? companion.staticResource.url.trim() : null;
        task = new LorlevikAsyncTask<Void, Void, Void>(LorlevikAsyncTask.Feature.AD_SERVER_REQUEST) {
            String videoPath;
            Bitmap endcard;
            AssetLoadError error;
            Exception exception;

            @Override
            public Void doInBackground(Void... params) {
                try {
                    // A failed video download ends the background work at once, so no endcard is
                    // fetched.
                    videoPath = videoDownloader.download(mediaFile.uri, cacheService);
                } catch (Exception e) {
                    error = AssetLoadError.VIDEO_DOWNLOAD_ERROR;
                    exception = e;
                    return null;
                }
                if (endcardUrl != null) {
                    try {
                        endcard = imageLoader.download(endcardUrl);
                        // The endcard is cached under the media file's URI, the same value
                        // LoadedAsset returns as its cache key.
                        bitmapCache.put(mediaFile.uri, endcard);
                    } catch (Exception e) {
                        // An endcard failure fails the whole load, even though the video was
                        // already downloaded.
                        error = AssetLoadError.ENDCARD_IMAGE_DOWNLOAD_ERROR;
                        exception = e;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // Exactly one listener call follows the task: the stored failure if any step set
                // one, otherwise the ready asset.
                if (error != null) {
                    listener.onAssetLoadFailed(error, exception);
                } else {
                    listener.onAssetReady(new LoadedAsset(mediaFile.uri, videoPath, vastAd, endcard));
                }
            }
        };
        task.execute();
    }

    public void cancel() {
        cancelled = true;
        if (task != null) {
            // The task only exists after a successful parse; before that, cancel just sets the
            // flag.
            task.cancel(true);
        }
    }
}
