/*
 * Base for network requests that a subclass configures in prepare(), with results delivered
 * through RequestListener. A JSON body exists only for POST requests and is filled through
 * addBodyParam. getAdvertisingId resolves the device advertising id, first from Google Play
 * services and then from secure system settings.
 */
package com.chartboost.heliumsdk.impl

import android.provider.Settings
import android.util.Log
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.utils.LogController
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

abstract class HeliumRequest(val listener: RequestListener, val url: String, val method: String) {
    // HTTP request body used mainly on POST requests.
    var body: JSONObject? = null

    /**
     * GET requests keep a null body, so callers must handle the body being absent.
     */
    init {
        if (method == "POST") {
            body = JSONObject()
        }
    }

    interface RequestListener {
        fun onSuccess(request: HeliumRequest, response: JSONObject)
        fun onFailure(request: HeliumRequest, requestError: RequestError)
    }

    /**
     * Abstract method used by subclasses to modify their configuration before being executed.
     */
    abstract fun prepare()

    fun addBodyParam(body: JSONObject, key: String, obj: Any?) {
        // Null values and non-POST requests are silently skipped, and a failing put is only
        // logged.
        if (obj == null || method != "POST") return

        try {
            body.put(key, obj)
        } catch (e: JSONException) {
            Log.e("HeliumRequest", "JSON heliumError. Cannot put $key/${obj.toString()} value pair in request body")
        }
    }

    fun getAdvertisingId(): Any? {
        // Null when there is no context or Play services throws one of the caught exceptions,
        // which sends control to the settings fallback.
        var adIdInfo = HeliumSdk.getContext()?.run {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            }
            catch (e: IOException) {
                LogController.e("Exception raised while retrieving adInfo: ${e.message}")
                null
            }
            catch (e: GooglePlayServicesRepairableException) {
                LogController.e("Exception raised while retrieving adInfo: ${e.message}")
                null
            }
            catch (e: GooglePlayServicesNotAvailableException) {
                LogController.e("Exception raised while retrieving adInfo: ${e.message}")
                null
            }
        }

        if (adIdInfo == null) {
            // Fall back to the advertising id stored in the secure system settings.
            val settingsInfo = try {
                HeliumSdk.getContext()?.contentResolver?.let { contentResolver ->
                    val limitAdTracking = try {
                        // If the limit-ad-tracking setting is missing, the whole lookup yields
                        // null without reading the id.
                        Settings.Secure.getInt(contentResolver, "limit_ad_tracking")
                    } catch (e: Settings.SettingNotFoundException) {
                        LogController.e("Exception raised while retrieving lmt ${e.message}")
                        return@let null
                    }
                    Settings.Secure.getString(contentResolver, "advertising_id")?.let {
                        Environment.AdvertisingInfo(it, limitAdTracking)
                    }
                }
            } catch (e: RuntimeException) {
                // Any runtime failure from the settings lookup also yields a null id.
                LogController.e("Exception raised while retrieving ad information: ${e.message}")
                null
            }
            // Returns null when every source failed. The limit-ad-tracking value is read, but only
            // the id is returned.
            return settingsInfo?.advertisingId
        }

        return adIdInfo.id
    }
}
