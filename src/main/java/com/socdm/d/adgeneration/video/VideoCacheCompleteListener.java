/*
 * Finishes preparing a VAST ad when its media download task ends, and reports the outcome to the
 * ADGPlayerAdManager. If the manager's player is gone, it only logs. A failed download, or a media
 * URL missing from the disk cache, reports CACHE_SERVICE_ERROR. Otherwise the ad's disk URL is set
 * to the cached file path and the manager is told the ad is ready to play.
 */
package com.socdm.d.adgeneration.video;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

class VideoCacheCompleteListener implements CachingDownloadTask.CachingDownloadTaskListener {

    final ADGPlayerAdManager manager;
    final VastAd vastAd;

    VideoCacheCompleteListener(ADGPlayerAdManager manager, VastAd vastAd) {
        this.manager = manager;
        this.vastAd = vastAd;
    }

    @Override
    public void onComplete(boolean result) {
        // A null player is treated as a reset manager, so no callback is made.
        if (ADGPlayerAdManager.getPlayer(manager) == null) {
            LogUtils.e("Already reset.");
            return;
        }

        if (!result) {
            LogUtils.e("CachingDownloadTask error.");
            manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
            return;
        }

        // Point the ad at the cached copy of its media file
        boolean updated;
        String bestMediaFileNetworkUrl = vastAd.getBestMediaFileNetworkUrl();
        if (CacheService.containsKeyDiskCache(bestMediaFileNetworkUrl)) {
            vastAd.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(bestMediaFileNetworkUrl));
            updated = true;
        } else {
            updated = false;
        }
        if (!updated) {
            LogUtils.e("updateBestMediaFileDiskUrl error.");

            manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
            return;
        }

        manager.onReadyToPlayAd();
    }
}
