package net.nend.android.internal.ads.video

import net.nend.android.NendAdFullBoard
import org.json.JSONObject

/** An interstitial video ad, or the full board ad loaded in its place when no video came. */
class InterstitialVideoAd private constructor(videoUrl: String?, val fullBoard: NendAdFullBoard?) : VideoAd(videoUrl) {
    companion object {
        @JvmStatic
        fun create(json: JSONObject): InterstitialVideoAd = InterstitialVideoAd(json.getString("videoUrl"), null)

        @JvmStatic
        fun create(fullBoard: NendAdFullBoard): InterstitialVideoAd = InterstitialVideoAd(null, fullBoard)
    }
}
