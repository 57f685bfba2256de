package net.nend.android.internal.utilities.http

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import net.nend.android.internal.utilities.Logger

/**
 * The device's advertising id from Play services, or "" when it can't be had or ad tracking is
 * limited. It blocks: call it off the main thread.
 */
class AndroidAdvertising(private val context: Context) {
    fun call(): String? = try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // With tracking limited the id is withheld and "" is returned.
        if (info.isLimitAdTrackingEnabled) "" else info.id
    } catch (e: Exception) {
        // Any exception, including a missing Play services, also gives "".
        Logger.log("No advertising id: $e")
        ""
    }
}
