/*
 * Loads an interstitial video ad off the main thread and, when that fails and a fallback spot is
 * configured, loads a full board ad instead, wrapped as the same ad type. cacheVideoAd builds a
 * lazy coroutine, registers it with setJob, then starts it. The ad is fetched and parsed on the IO
 * dispatcher using the parser property, and each outcome reaches the caller's callback as a Result
 * through invoke.
 */
package net.nend.android.internal.networks.video

import android.content.Context
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nend.android.NendAdFullBoard
import net.nend.android.NendAdFullBoard.FullBoardAdListener
import net.nend.android.NendAdFullBoardLoader
import net.nend.android.internal.ads.video.InterstitialVideoAd
import net.nend.android.internal.exceptions.VideoAdException
import net.nend.android.adloader.AbstractAdLoader.JsonResponseParser
import net.nend.android.internal.utilities.EventReporter
import net.nend.android.internal.utilities.Logger
import net.nend.android.internal.utilities.video.NendVideoAdClientError
import net.nend.android.internal.utilities.video.VideoAdCallbacks.Callback as VideoAdCallback
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class InterstitialAdLoader(private val context: Context) : VideoAdLoader(context) {

    fun cacheVideoAd(
        apiId: Int,
        apiKey: String,
        spotId: String?,
        mediaId: String?,
        fbApiId: Int,
        fbApiKey: String?,
        fbAdListener: FullBoardAdListener?,
        callback: VideoAdCallback<InterstitialVideoAd>,
    ) {
        // The lazy start keeps the body from running before setJob has stored the job.
        val job = GlobalScope.launch(start = CoroutineStart.LAZY) {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any exception from cacheAd into a failed Result, so a load
                // error flows to the fallback check instead of escaping the coroutine.
                runCatching { cacheAd(apiId, apiKey, spotId, mediaId, parser) }
            }
            if (result.isSuccess) {
                invoke(result, callback)
            }
            if (result.isFailure) {
                // Fall back to a full board ad when a fallback spot is configured
                if (fbApiId > 0 && !TextUtils.isEmpty(fbApiKey)) {
                    Logger.log("Failed to load Interstitial Ad. Fallback full board ad.")
                    handleFallback(fbApiId, fbApiKey, fbAdListener, callback)
                } else {
                    Logger.log("You can use fallback option at Interstitial Ad. Let's check the wiki.")
                    // With no usable fallback, for example when fbApiId is 0, the original load
                    // failure is passed on unchanged.
                    invoke(result, callback)
                }
            }
        }
        // The job is registered before it starts, so it is already recorded when its body first
        // runs.
        setJob(job)
        job.start()
    }

    private suspend fun handleFallback(
        fbApiId: Int,
        fbApiKey: String?,
        fbAdListener: FullBoardAdListener?,
        callback: VideoAdCallback<InterstitialVideoAd>
    ) {
        // The caller has already checked that fbApiKey is non-empty. A null fbAdListener throws
        // here, and runCatching delivers that to the callback as a failure.
        val result = runCatching { loadFullBoardAd(context, fbApiId, fbApiKey!!, fbAdListener!!) }
        invoke(result, callback)
    }

    @VisibleForTesting
    internal suspend fun loadFullBoardAd(
        context: Context,
        fbApiId: Int,
        fbApiKey: String,
        fbAdListener: FullBoardAdListener
    ): InterstitialVideoAd =
        suspendCoroutine { cont ->
            val loader = NendAdFullBoardLoader(context, fbApiId, fbApiKey)
            loader.loadAd(object : NendAdFullBoardLoader.Callback {
                override fun onSuccess(ad: NendAdFullBoard) {
                    // The listener is attached before resuming, so the wrapped ad already carries
                    // it.
                    ad.setAdListener(fbAdListener)
                    cont.resume(InterstitialVideoAd.create(ad))
                }

                override fun onFailure(error: NendAdFullBoardLoader.FullBoardAdError) {
                    // Every loader error maps to the same FAILED_AD_FALLBACK code, and the
                    // specific error is dropped.
                    cont.resumeWithException(VideoAdException(NendVideoAdClientError.FAILED_AD_FALLBACK))
                }
            })
        }

    val parser: JsonResponseParser<InterstitialVideoAd> =
        object : JsonResponseParser<InterstitialVideoAd>() {
            override fun parseJson(json: JSONObject): InterstitialVideoAd {
                // The raw JSON is reported before parsing, so it is recorded even if create
                // throws.
                EventReporter.report("JsonResponseEvent", json)
                return InterstitialVideoAd.create(json)
            }
        }
}
