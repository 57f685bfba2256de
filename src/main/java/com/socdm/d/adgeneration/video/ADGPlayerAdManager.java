package com.socdm.d.adgeneration.video;

import android.content.Context;

import com.socdm.d.adgeneration.utils.AsyncTaskUtils;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

/**
 * Readies a VAST ad for its player: the ad's media file is downloaded into the disk cache first
 * (VideoCacheCompleteListener), and the player is told that the ad is ready or why it can't play. After
 * reset() the player is told nothing.
 */
public class ADGPlayerAdManager {

    /** The player that the manager readies ads for. */
    public interface Player {
        void onReadyToPlayAd();

        void onFailedToPlayAd(ADGPlayerError error);
    }

    private Player player;

    public ADGPlayerAdManager(Player player) {
        this.player = player;
    }

    static Player getPlayer(ADGPlayerAdManager manager) {
        return manager.player;
    }

    /**
     * The download runs on the shared pool; its listener is called back on the main thread.
     */
    public void loadAd(Context context, VastAd vastAd) {
        CachingDownloadTask task = new CachingDownloadTask(context, new VideoCacheCompleteListener(this, vastAd));
        AsyncTaskUtils.execute(task, vastAd.getBestMediaFileNetworkUrl());
    }

    public void reset() {
        player = null;
    }

    void onFailedToPlayAd(ADGPlayerError error) {
        player.onFailedToPlayAd(error);
    }

    void onReadyToPlayAd() {
        player.onReadyToPlayAd();
    }
}
