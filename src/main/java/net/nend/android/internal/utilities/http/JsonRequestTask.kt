package net.nend.android.internal.utilities.http

import net.nend.android.adloader.HttpConnector
import org.json.JSONObject

/** Posts a request's JSON to its URL and parses the answer, on the calling thread. */
class JsonRequestTask<V> private constructor(private val request: HttpRequest<V>, private val json: JSONObject?) {
    /**
     * Blocks for the whole request, so call it off the main thread.
     */
    fun call(): V? = request.parseResponse(HttpConnector.sendRequest(request.getRequestUrl(), "POST", json, false))

    companion object {
        @JvmStatic
        fun <V> create(request: HttpRequest<V>, json: JSONObject?): JsonRequestTask<V> = JsonRequestTask(request, json)
    }
}
