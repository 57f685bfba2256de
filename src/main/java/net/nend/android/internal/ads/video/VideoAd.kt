package net.nend.android.internal.ads.video

import java.io.File
import net.nend.android.internal.models.NendAdModel

/** A video ad: where its video is served, and the cache directory that holds it once downloaded. */
abstract class VideoAd(val videoUrl: String?) : NendAdModel() {
    /**
     * Set by AdConfig.downloadVideo once the video is written; null before that.
     */
    var cacheDirectoryPath: String? = null

    /** The downloaded video, or null before the download. */
    val videoFile: File?
        get() = cacheDirectoryPath?.let { File(it, VIDEO_FILE_NAME) }

    companion object {
        const val VIDEO_FILE_NAME = "video.mp4"
    }
}
