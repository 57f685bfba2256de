package net.nend.android.internal.networks.video

import net.nend.android.internal.ads.video.VideoAd

/** The loaded video ads whose cached videos are kept. */
object VideoCacheManager {
    /**
     * Ads stay in the order added; adding one twice keeps both entries.
     */
    private val ads = mutableListOf<VideoAd>()

    @JvmStatic
    fun add(ad: VideoAd) {
        ads.add(ad)
    }
}
