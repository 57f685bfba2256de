package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the nend SDK's interstitial video: load and show answer on the main looper. An empty
 * api key loads the fallback full board if one is set, or fails to load.
 */
public class NendAdInterstitialVideo extends NendAdVideo {
    private static final int ERROR_NO_AD = 204;

    private final String apiKey;
    private int fallbackSpotId;
    private String fallbackApiKey;
    private boolean loaded;
    private boolean fallbackLoaded;

    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        this.apiKey = apiKey;
    }

    public void addFallbackFullboard(int spotId, String apiKey) {
        fallbackSpotId = spotId;
        fallbackApiKey = apiKey;
    }

    public void loadAd() {
        final boolean video = !TextUtils.isEmpty(apiKey);
        final boolean fallback = !video && fallbackSpotId > 0 && !TextUtils.isEmpty(fallbackApiKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = video || fallback;
            fallbackLoaded = fallback;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onLoaded(this);
            } else {
                listener.onFailedToLoad(this, ERROR_NO_AD);
            }
        });
    }

    public void showAd(Activity activity) {
        final boolean wasLoaded = loaded;
        final boolean fullBoard = fallbackLoaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!wasLoaded) {
                listener.onFailedToPlay(this);
                return;
            }
            listener.onShown(this);
            if (!fullBoard) {
                listener.onStarted(this);
                listener.onCompleted(this);
            }
            listener.onClosed(this);
        });
    }

    public void releaseAd() {
        loaded = false;
        listener = null;
    }
}
