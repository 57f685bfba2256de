/*
 * Base loader for video ads. It builds the video API request, fetches and parses the ad, then
 * finishes it through adConfig. A single stored Job ties the flow together. invoke waits on it to
 * hand results to callbacks on the main thread, isBusy reports whether it is still pending, and
 * cancelLoading stops and clears it.
 */
package net.nend.android.internal.networks.video

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nend.android.internal.ads.video.VideoAd
import net.nend.android.adloader.AbstractAdLoader
import net.nend.android.internal.networks.AdRequest
import net.nend.android.internal.utilities.EventReporter
import net.nend.android.internal.utilities.Logger
import net.nend.android.internal.utilities.http.HttpRequest
import net.nend.android.internal.utilities.video.VideoAdCallbacks

internal open class VideoAdLoader(context: Context) :
    AbstractAdLoader(context) {

    private var job: Job? = null

    protected fun setJob(job: Job?) {
        this.job = job
    }

    override fun createRequest(
        adSpotId: Int,
        apiKey: String?,
        mediationName: String?
    ): AdRequest.ApiRequest<*> {
        return VideoAdRequest.Builder()
            .setSpotId(adSpotId)
            .setApiKey(apiKey)
            .setMediationName(mediationName)
            .build()
    }

    /**
     * Request and Create Ad, and start to cache source.
     *
     * @param adSpotId  Request spot id.
     * @param apiKey    Api key for specified adSpot.
     * @param mediationName Mediation name.
     * @param locationId Location id.
     * @param parser    Response parser corresponding to Ad format.
     */
    protected suspend fun <V : VideoAd> cacheAd(
        adSpotId: Int,
        apiKey: String,
        mediationName: String?,
        locationId: String?,
        parser: HttpRequest<V>
    ): V {
        // A missing context throws IllegalStateException, which a caller wrapping this in
        // runCatching receives as a failed Result.
        val context: Context = contextRef.get()
            ?: throw IllegalStateException("Context is null")
        val requestingAd: V = requestAd(adSpotId, apiKey, mediationName, locationId, parser)
        // send api response time event.
        EventReporter.report(
            "ApiResponseTimeEvent",
            System.currentTimeMillis() - lastRequestTime
        )
        return when {
            // A null or empty videoUrl means there is no file to fetch, so only loadAd runs;
            // otherwise the video is downloaded.
            TextUtils.isEmpty(requestingAd.videoUrl) -> adConfig.loadAd(
                ad = requestingAd, context = context
            )
            else -> adConfig.downloadVideo(
                ad = requestingAd, context = context
            )
        }
    }

    fun onVideoAdLoaded(ad: VideoAd) {
        // Ads without a cache directory are left alone; otherwise the ad is registered with
        // VideoCacheManager before the directory is passed to deleteCacheDirectory.
        if (!TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            VideoCacheManager.add(ad)
            adConfig.deleteCacheDirectory(ad.cacheDirectoryPath)
        }
    }

    fun <AD : VideoAd> invoke(result: Result<AD>, callback: VideoAdCallbacks.Callback<AD>) {
        // Nothing is delivered when no job is stored. Otherwise exactly one callback runs on the
        // main thread once that job finishes.
        job?.invokeOnCompletion {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.onSuccess { callback.onSuccess(it) }
                    result.onFailure { callback.onError(it) }
                }
            }
        }

    }

    fun isBusy(isActiveAd: Boolean): Boolean {
        // While a job is stored, busy means it has not completed. Without a job, only an active ad
        // counts as busy.
        job?.let {
            Logger.log("Ex loading of NendAdNativeVideo is not completed yet.")
            return !it.isCompleted
        } ?: run {
            if (isActiveAd) {
                Logger.log("NendAdVideo is playing.")
                return true
            }
            return false
        }
    }

    fun cancelLoading() {
        if (job != null && job?.isActive == true) {
            job?.cancel()
        }
        // Clearing the reference makes isBusy fall back to isActiveAd and leaves later invoke
        // calls with nothing to attach to.
        job = null
    }
}
