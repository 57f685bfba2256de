package net.nend.android.internal.networks.video

import net.nend.android.internal.networks.AdRequest

/** A video ad request: the spot, its api key and the mediation name. */
class VideoAdRequest private constructor() {
    class Builder : AdRequest.Builder<Builder>() {
        /**
         * Each setter returns this builder, so calls chain before build().
         */
        fun setSpotId(spotId: Int) = apply { params.spotId = spotId }

        fun setApiKey(apiKey: String?) = apply { params.apiKey = apiKey }

        fun setMediationName(mediationName: String?) = apply { params.mediationName = mediationName }
    }
}
