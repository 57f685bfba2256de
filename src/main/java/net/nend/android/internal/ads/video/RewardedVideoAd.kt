/*
 * A rewarded video ad whose videoUrl comes from the response JSON; getString throws JSONException
 * when that key is missing.
 */
package net.nend.android.internal.ads.video

import org.json.JSONObject

/** A rewarded video ad. */
class RewardedVideoAd private constructor(videoUrl: String) : VideoAd(videoUrl) {
    companion object {
        @JvmStatic
        fun create(json: JSONObject): RewardedVideoAd = RewardedVideoAd(json.getString("videoUrl"))
    }
}
