package net.nend.android.adloader

/** nend's ad API endpoint. */
object Nend2EndpointFlavors {
    /** Read at each request from the system property nend.server, its default nend's own URL. */
    val API_NEND2: String
        get() = System.getProperty("nend.server", "https://api.nend.example/v2/video")
}
