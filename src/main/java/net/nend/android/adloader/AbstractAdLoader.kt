package net.nend.android.adloader

import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nend.android.NendAdUserFeature
import net.nend.android.internal.exceptions.AdLoadException
import net.nend.android.internal.models.NendAdModel
import net.nend.android.internal.networks.AdRequest.ApiRequest
import net.nend.android.internal.networks.video.AdConfig
import net.nend.android.internal.utilities.EventReporter
import net.nend.android.internal.utilities.ResultCode
import net.nend.android.internal.utilities.http.AndroidAdvertising
import net.nend.android.internal.utilities.http.HttpRequest
import net.nend.android.internal.utilities.http.JsonRequestTask
import net.nend.android.internal.utilities.video.NendVideoAdClientError
import org.json.JSONException
import org.json.JSONObject

/**
 * Base loader. Manages network checking, request building, and HTTP dispatch.
 * Parsing is delegated to subclass-specific response parsers.
 */
abstract class AbstractAdLoader(context: Context) {

    /** Context reference. */
    @JvmField
    protected var contextRef: WeakReference<Context> = WeakReference(context)

    /** User feature included in the request JSON. */
    private var userFeature: NendAdUserFeature? = null

    @JvmField
    protected var adConfig: AdConfig = AdConfig.get(context)

    /** Last request epoch time (ms). */
    @JvmField
    protected var lastRequestTime: Long = 0L

    private val networkChecker: NetworkChecker = NetworkChecker.getInstance()

    /**
     * The checker is a shared instance, so only the first loader created initializes it with its
     * context.
     */
    init {
        if (!networkChecker.isInitialized()) {
            networkChecker.initialize(context)
        }
    }

    fun setUserFeature(userFeature: NendAdUserFeature?) {
        this.userFeature = userFeature
    }

    /**
     * Loads an ad using coroutines. Builds a request, sends it via HTTP,
     * and parses the JSON response.
     *
     * @param apiVersion  the API version passed to [createRequest]
     * @param apiKey      the API key
     * @param spotId      the spot ID
     * @param requestUrl  the URL passed to the request JSON builder
     * @param parser      the response parser
     */
    @Throws(AdLoadException::class)
    protected suspend fun <V : NendAdModel> requestAd(
        apiVersion: Int,
        apiKey: String?,
        spotId: String?,
        requestUrl: String?,
        parser: HttpRequest<V>
    ): V {
        // The context is held weakly, so a loader that outlives its owner fails here with
        // IllegalStateException instead of keeping the owner alive.
        val context = contextRef.get()
            ?: throw IllegalStateException("Context is null")

        EventReporter.report("ApiKeyEvent", apiKey)

        val apiRequest = createRequest(apiVersion, apiKey, spotId)
        apiRequest.params.setAdvertisingId(AndroidAdvertising(context).call()!!)

        // The request JSON is built on the main thread, and the caller resumes on its own
        // dispatcher after this block.
        val requestJson = withContext(Dispatchers.Main) {
            buildRequestJson(context, apiRequest, requestUrl)
        }

        EventReporter.report("JsonRequestEvent", requestJson)

        // The network check comes after the JSON is built and reported, so an inactive network
        // still produces both report events but never updates lastRequestTime.
        if (!networkChecker.isActive()) {
            throw AdLoadException(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE)
        }
        // Set only once the request is about to be sent, so it records attempts that reached
        // dispatch, not calls that failed earlier.
        lastRequestTime = System.currentTimeMillis()

        return JsonRequestTask.create(parser, requestJson).call()!!
    }

    /**
     * Composes the request JSON from the given [ApiRequest], the user feature
     * and the current network state.
     */
    fun buildRequestJson(
        context: Context?,
        apiRequest: ApiRequest<*>?,
        requestUrl: String?
    ): JSONObject? {
        return RequestJsonBuilder.build(context, apiRequest, userFeature, networkChecker.networkInfo(), requestUrl).toJson()
    }

    /**
     * Creates the [ApiRequest] for the given parameters.
     */
    protected abstract fun createRequest(
        apiVersion: Int,
        apiKey: String?,
        spotId: String?
    ): ApiRequest<*>

    /**
     * Base JSON response parser.
     */
    abstract class JsonResponseParser<V> : HttpRequest<V> {
        override fun parseResponse(httpResponse: HttpResponse): V? {
            val status = httpResponse.code
            val bodyText = bodyToString(httpResponse.body)
            // Any status other than the success code becomes an AdLoadException carrying the
            // status and the decoded body.
            if (ResultCode.SUCCESS.code != status) {
                throw AdLoadException(status, bodyText)
            }
            try {
                return parseJson(JSONObject(bodyText))
            } catch (e: JSONException) {
                // A body that is empty or not a JSON object becomes an IllegalArgumentException
                // here.
                throw IllegalArgumentException(e.cause)
            }
        }

        /** Decodes the body as UTF-8; an absent or empty body gives "". */
        private fun bodyToString(bytes: ByteArray?): String {
            return if (bytes != null && bytes.isNotEmpty()) String(bytes, Charsets.UTF_8) else ""
        }

        @Throws(AdLoadException::class, JSONException::class)
        protected abstract fun parseJson(json: JSONObject): V?

        override fun makeResponse(entity: ByteArray): V? = null

        // Every parser built on this class posts to the same endpoint.
        override fun getRequestUrl(): String = Nend2EndpointFlavors.API_NEND2
    }
}
