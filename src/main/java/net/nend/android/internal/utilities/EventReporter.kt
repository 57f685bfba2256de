package net.nend.android.internal.utilities

/** A loader's events (the api key asked, the request and response JSON, the response time), to [Logger]. */
object EventReporter {
    @JvmStatic
    fun report(event: String, value: Any?) {
        // Logged as "event: value", e.g. "apiKey: null" for a null value.
        Logger.log("$event: $value")
    }
}
