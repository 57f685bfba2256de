package net.nend.android.internal.networks

import org.json.JSONObject

/** A request to nend's ad API: a [Builder] sets its [Params], and [Builder.build] makes the [ApiRequest]. */
class AdRequest private constructor() {
    /** The values a request sends. */
    class Params {
        internal var spotId = 0
        internal var apiKey: String? = null
        internal var mediationName: String? = null
        /**
         * Private, with only a setter; toJson is its sole reader.
         */
        private var advertisingId: String? = null

        fun setAdvertisingId(advertisingId: String) {
            this.advertisingId = advertisingId
        }

        /**
         * put drops null values, so unset strings are absent; spotId is always sent, as 0 when
         * unset.
         */
        fun toJson(): JSONObject = JSONObject()
            .put("spotId", spotId)
            .put("apiKey", apiKey)
            .put("mediationName", mediationName)
            .put("advertisingId", advertisingId)
    }

    class ApiRequest<T>(val params: Params)

    abstract class Builder<T : Builder<T>> {
        protected val params = Params()

        fun build(): ApiRequest<T> = ApiRequest(params)
    }
}
