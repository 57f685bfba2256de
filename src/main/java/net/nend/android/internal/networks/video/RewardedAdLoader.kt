/*
 * Loads a rewarded video ad and reports the outcome to the caller's callback. The request, parsing
 * and video caching run on the IO dispatcher inside a coroutine. Any failure is turned into a
 * Result. The job must be stored with setJob before it starts, because the inherited invoke waits
 * on that stored job before calling the callback.
 */
package net.nend.android.internal.networks.video

import android.content.Context
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nend.android.internal.ads.video.RewardedVideoAd
import net.nend.android.adloader.AbstractAdLoader
import net.nend.android.internal.utilities.EventReporter
import net.nend.android.internal.utilities.video.VideoAdCallbacks
import org.json.JSONObject

internal class RewardedAdLoader(context: Context) : VideoAdLoader(context) {

    private val parser: AbstractAdLoader.JsonResponseParser<RewardedVideoAd> = JsonAdParser()

    fun cacheVideoAd(adSpotId: Int, apiKey: String, mediationName: String?, locationId: String?, callback: VideoAdCallbacks.Callback<RewardedVideoAd>) {
        // LAZY start ensures setJob records this job before its body can reach invoke, which
        // attaches to whatever job is stored.
        val job = GlobalScope.launch(start = CoroutineStart.LAZY) {
            val result = withContext(Dispatchers.IO) {
                // Any exception from requesting, parsing or caching becomes a failed Result, so
                // callback.onError receives it.
                runCatching {
                    cacheAd(adSpotId, apiKey, mediationName, locationId, parser)
                }
            }
            invoke(result, callback)
        }
        setJob(job)
        job.start()
    }

    /**
     * Reports the raw JSON response before building the ad from it.
     */
    private class JsonAdParser : AbstractAdLoader.JsonResponseParser<RewardedVideoAd>() {
        override fun parseJson(json: JSONObject): RewardedVideoAd {
            EventReporter.report("JsonResponseEvent", json)
            return RewardedVideoAd.create(json)
        }
    }
}
