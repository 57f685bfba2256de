package net.nend.android.adloader

import android.content.Context
import android.net.ConnectivityManager

/** The loaders' shared view of the device's connection, set up once with a context. */
class NetworkChecker private constructor() {
    private var connectivity: ConnectivityManager? = null

    fun isInitialized(): Boolean = connectivity != null

    fun initialize(context: Context) {
        // The application context is used, so this shared instance holds no activity.
        connectivity = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * False until initialize has been called, and false with no connected network.
     */
    fun isActive(): Boolean = connectivity?.activeNetworkInfo?.isConnected == true

    /** The connected network's type ("WIFI", "MOBILE"), or null when there is none. */
    fun networkInfo(): String? = connectivity?.activeNetworkInfo?.typeName

    companion object {
        private val instance = NetworkChecker()

        @JvmStatic
        fun getInstance(): NetworkChecker = instance
    }
}
