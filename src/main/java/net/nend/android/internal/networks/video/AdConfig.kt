package net.nend.android.internal.networks.video

import android.content.Context
import java.io.File
import java.util.UUID
import net.nend.android.adloader.HttpConnector
import net.nend.android.internal.ads.video.VideoAd
import net.nend.android.internal.exceptions.AdLoadException
import net.nend.android.internal.utilities.ResultCode

/** Where the loaders keep downloaded videos: a directory an ad under the app's cache directory. */
class AdConfig private constructor(private val cacheRoot: File) {

    /** An ad with no video to download is loaded as it came. */
    fun <V : VideoAd> loadAd(ad: V, context: Context): V = ad

    /** Downloads the ad's video into a new cache directory, or throws [AdLoadException]. */
    fun <V : VideoAd> downloadVideo(ad: V, context: Context): V {
        val response = HttpConnector.sendRequest(ad.videoUrl, "GET", null, true)
        val body = response.body
        // A non-200 status or a null body both fail, with the status as the code.
        if (response.code != ResultCode.SUCCESS.code || body == null) {
            throw AdLoadException(response.code, "Failed to download the video ${ad.videoUrl}")
        }
        // A fresh random directory for each ad, so two downloads do not share a file.
        val directory = File(cacheRoot, UUID.randomUUID().toString())
        directory.mkdirs()
        File(directory, VideoAd.VIDEO_FILE_NAME).writeBytes(body)
        ad.cacheDirectoryPath = directory.path
        return ad
    }

    fun deleteCacheDirectory(path: String?) {
        // Deletes the directory and all it holds; a null path does nothing.
        if (path != null) File(path).deleteRecursively()
    }

    companion object {
        @JvmStatic
        fun get(context: Context): AdConfig = AdConfig(File(context.cacheDir, "nend_video"))
    }
}
