package net.nend.android.adloader

import android.content.Context
import android.os.Build
import net.nend.android.NendAdUserFeature
import net.nend.android.internal.networks.AdRequest.ApiRequest
import org.json.JSONObject

/** The JSON body of an ad request: the request's params, the location id, the app, the OS and the network. */
class RequestJsonBuilder private constructor(private val json: JSONObject) {
    fun toJson(): JSONObject = json

    companion object {
        @JvmStatic
        fun build(
            context: Context?,
            apiRequest: ApiRequest<*>?,
            userFeature: NendAdUserFeature?,
            networkInfo: String?,
            locationId: String?
        ): RequestJsonBuilder {
            // Starts from the request's params, so the four keys below overwrite theirs on a
            // clash.
            val json = apiRequest?.params?.toJson() ?: JSONObject()
            // JSONObject.put with a null value removes the key, so a null context or network
            // leaves that key out.
            json.put("locationId", locationId)
                .put("packageName", context?.packageName)
                .put("osVersion", Build.VERSION.RELEASE)
                .put("network", networkInfo)
            return RequestJsonBuilder(json)
        }
    }
}
