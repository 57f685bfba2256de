/*
 * Loads and shows one interstitial video ad and passes its events on to the listener held in
 * NendAdVideo. loadAd hands the spot, its key and any fallback spot to InterstitialAdLoader and
 * stores the ad that its callback returns. showAd takes the stored ad and clears it, then either
 * shows its full board or plays its downloaded video through VideoPlayer. Full board events come
 * back through the three FullBoardAdListener methods, since this instance is passed to the loader.
 * releaseAd cancels loading and drops both the ad and the listener, so later callbacks reach no
 * one.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.nend.android.internal.ads.video.InterstitialVideoAd;
import net.nend.android.internal.exceptions.AdLoadException;
import net.nend.android.internal.networks.video.AdConfig;
import net.nend.android.internal.networks.video.InterstitialAdLoader;
import net.nend.android.internal.ui.VideoPlayer;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;
import net.nend.android.internal.utilities.video.VideoAdCallbacks;

/**
 * nend's interstitial video ad: loadAd asks nend's API through InterstitialAdLoader, which
 * downloads the video, or loads the fallback full board when no video came and one is set. The
 * listener hears the result on the main thread; showAd plays the video, or shows the full board.
 */
public class NendAdInterstitialVideo extends NendAdVideo implements NendAdFullBoard.FullBoardAdListener {
    private final Context context;
    private final int spotId;
    private final String apiKey;
    private final InterstitialAdLoader loader;
    /**
     * The fallback is zero and null until addFallbackFullboard is called. loadAd reads these
     * fields when it runs, so a fallback set afterwards applies only to the next load.
     */
    private int fallbackSpotId;
    private String fallbackApiKey;
    private InterstitialVideoAd ad;

    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        this.context = context;
        this.spotId = spotId;
        this.apiKey = apiKey;
        loader = new InterstitialAdLoader(context);
    }

    public void addFallbackFullboard(int spotId, String apiKey) {
        fallbackSpotId = spotId;
        fallbackApiKey = apiKey;
    }

    public void loadAd() {
        loader.cacheVideoAd(spotId, apiKey, null, null, fallbackSpotId, fallbackApiKey, this,
                new VideoAdCallbacks.Callback<InterstitialVideoAd>() {
                    @Override
                    public void onSuccess(InterstitialVideoAd loaded) {
                        ad = loaded;
                        if (listener != null) {
                            listener.onLoaded(NendAdInterstitialVideo.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ad = null;
                        // Any AdLoadException, including a VideoAdException, keeps its own code,
                        // such as an HTTP status. Any other throwable reports 602.
                        int code = e instanceof AdLoadException ? ((AdLoadException) e).getCode()
                                : NendVideoAdClientError.FAILED_AD_REQUEST.getCode();
                        if (listener != null) {
                            listener.onFailedToLoad(NendAdInterstitialVideo.this, code);
                        }
                    }
                });
    }

    public void showAd(Activity activity) {
        final InterstitialVideoAd shown = ad;
        // Clearing the ad before the checks means each loaded ad is shown at most once. A second
        // showAd without a new load fails to play.
        ad = null;
        if (shown == null) {
            // Posting to the main looper makes the failure arrive after showAd returns, on the
            // main thread, just as the load callbacks do.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onFailedToPlay(this);
                }
            });
            return;
        }
        // A fallback full board has no video, so none of the video callbacks below fire. onShowAd,
        // onDismissAd and onClickAd report it instead.
        if (shown.getFullBoard() != null) {
            shown.getFullBoard().show(activity);
            return;
        }
        VideoPlayer.play(activity, shown.getVideoFile(), new VideoPlayer.Listener() {
            @Override
            public void onStarted() {
                if (listener != null) {
                    listener.onShown(NendAdInterstitialVideo.this);
                    listener.onStarted(NendAdInterstitialVideo.this);
                }
            }

            @Override
            public void onCompleted() {
                // The ad was already cleared in showAd and cannot play again, so its cached video
                // is deleted before the listener hears of completion.
                AdConfig.get(context).deleteCacheDirectory(shown.getCacheDirectoryPath());
                if (listener != null) {
                    listener.onCompleted(NendAdInterstitialVideo.this);
                    listener.onClosed(NendAdInterstitialVideo.this);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailedToPlay(NendAdInterstitialVideo.this);
                }
            }
        });
    }

    public void releaseAd() {
        loader.cancelLoading();
        ad = null;
        listener = null;
    }

    @Override
    public void onShowAd(NendAdFullBoard board) {
        if (listener != null) {
            listener.onShown(this);
        }
    }

    @Override
    public void onDismissAd(NendAdFullBoard board) {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    @Override
    public void onClickAd(NendAdFullBoard board) {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }
}
