package com.chartboost.heliumsdk.impl

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * The executor is responsible for online requests, executing them on a separate thread. The caller
 * of a request can specify a listener, which will be trigger based on the success/failure of the
 * network call.
 */
open class RequestExecutor() {

    /**
     * This [Executor] will run the provided request [Runnable] in a separate thread.
     * Four threads are used for these network calls.
     * [LinkedBlockingDeque] is used to queue up network calls, with first in first out (FIFO) behavior.
     */
    val executor: Executor = ThreadPoolExecutor(
        4,
        4,
        10L,
        TimeUnit.SECONDS,
        LinkedBlockingDeque()
    )

    /**
     * With core and maximum both 4 and an unbounded deque, extra requests queue rather than adding
     * threads. Starting the threads here spares the first requests the thread start-up.
     */
    init {
        (executor as ThreadPoolExecutor).prestartAllCoreThreads() // pre-start 4 threads in the pool
    }


    /**
     * Simple blocking request.
     */
    class RequestTask(val request: HeliumRequest) :
        Runnable {

        /**
         * Returns the raw response body, which is empty when no body is read. Throws
         * ResponseException for 204 and for any status that is read but lies outside 200-299.
         * Throws IOException when there is no status.
         */
        @Throws(Exception::class)
        fun execute(request: HeliumRequest): ByteArray {
            val url = URL(request.url)
            // Milliseconds, used for both the connect timeout and the read timeout.
            val connectionTime: Int = 10000

            // Open connection to remote URL
            val urlConnection = url.openConnection() as HttpURLConnection

            // Prepare the request
            request.prepare()

            // Configure connection timeouts (same for GET and POST)
            urlConnection.apply {
                connectTimeout = connectionTime
                readTimeout = connectionTime
            }

            // Caches are disabled for all requests
            urlConnection.useCaches = false
            urlConnection.doInput = true
            urlConnection.requestMethod = this.request.method

            //Request headers and body for POST requests
            request.body?.let {
                if(request.method == "POST") {
                    urlConnection.doOutput = true
                    // toByteArray encodes UTF-8, matching the Content-Type charset. The fixed
                    // length must be the byte count, not the character count.
                    val body: ByteArray = it.toString().toByteArray()
                    urlConnection.setFixedLengthStreamingMode(body.size)
                    urlConnection.addRequestProperty("Content-Type", "application/json; charset=utf-8")
                    urlConnection.addRequestProperty("Accept", "application/json; charset=utf-8")
                    // One random id is made on the first POST and sent as the session header on
                    // every later POST.
                    if (Environment.sessionId == null)
                        Environment.sessionId = UUID.randomUUID().toString()
                    urlConnection.addRequestProperty("X-Helium-SessionID", Environment.sessionId)
                    var out: OutputStream? = null
                    try {
                        out = DataOutputStream(urlConnection.outputStream)
                        out.write(body)
                    } finally {
                        // Stream must always be closed
                        try {
                            out?.close()
                        } catch (e: IOException) {
                            // ignore
                        }
                    }
                }
            }


            // responseCode holds an int value with the HTTP status code
            val responseCode = urlConnection.responseCode
            if (responseCode == -1) { // responseCode is -1 if response code cannot be retrieved
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }

            // The response body is only read when the response code is outside the 100-199 range
            // and is neither 204 (No Content) nor 304 (Not Modified).
            var body: ByteArray = ByteArray(0)
            // 204 is thrown rather than returned, so run() can report it under its own failure
            // code 3.
            if (responseCode == 204) {
                throw ResponseException(responseCode, "No bids for this auction",body)
            }
            // 1xx and 304 skip this block and return an empty body without error.
            if (responseCode !in 100..199 && responseCode != 204 && responseCode != 304) {
                val responseStream =
                    // This may fail if endpoint returns unsuccessful status code
                    try {
                        urlConnection.inputStream
                    } catch (ex: IOException) {
                        // Failing HTTP requests may result in a null stream
                        urlConnection.errorStream
                    }
                // If both streams are null, body stays empty.
                responseStream?.let {
                    val bistream = BufferedInputStream(it)

                    // Read results from the query
                    val baos = ByteArrayOutputStream()
                    // Reads in 4096-byte chunks until read returns -1, writing only the n bytes
                    // actually read.
                    val buf = ByteArray(4096)
                    var n: Int
                    while (-1 != bistream.read(buf).also { n = it }) {
                        baos.write(buf, 0, n)
                    }
                    body = baos.toByteArray()
                }

                // if the request fails then retrieve the message and throw a ResponseException
                if (responseCode < 200 || responseCode >= 300) {
                    //Read the error message
                    val errorObj = JSONObject(String(body))
                    // The message falls back to "Network Error" when absent. A non-JSON error body
                    // has already thrown JSONException above, which run() reports as code 2.
                    val message = errorObj.optString("message", "Network Error")
                    throw ResponseException(responseCode, message,body)
                } else {
                    // Close response InputStream
                    try {
                        responseStream?.close()
                    } catch (e: IOException) {
                        // ignore
                    }
                }
            }
            return body
        }

        // Implements the `run` method of the RequestTask; invoked when executing this thread.
        // This method will send the request and call its listener instance methods on error/success.
        override fun run() {
            // Failure codes: 1 null payload, 2 I/O or parse errors, 3 no content, 5 other HTTP
            // errors.
            try {
                val responseData = execute(request)
                if (null != responseData) {
                    try {
                        // A 2xx body that isn't JSON, including an empty one, is still reported as
                        // success with an empty object.
                        val asJson = JSONObject(String(responseData))
                        request.listener.onSuccess(request, asJson)
                    } catch (ex: JSONException) {
                        request.listener.onSuccess(request, JSONObject())
                    }
                } else {
                    request.listener.onFailure(request, RequestError("Payload is null",1))
                }
            } catch (ex: IOException) {
                request.listener.onFailure(request, RequestError("Exception while parsing the response: ${ex.message} ",2))
            } catch (responseException: ResponseException) {
                if (responseException.statusCode == 204) {
                    request.listener.onFailure(request, RequestError("No Content",3))
                    return
                }
                // The error body is appended only if it parses as JSON. Otherwise a code 2 failure
                // is sent and the code 5 report is skipped.
                var content  = if(responseException.body.isNotEmpty() == true ) {
                            try {
                                "${responseException.errorMessage} : ${responseException.statusCode}: content :" + JSONObject(String(responseException.body))
                            } catch (ex: JSONException) {
                                request.listener.onFailure(request, RequestError("Empty response body: ${ex.message} ",2))
                                return
                            }
                        } else {
                            ""
                }
                request.listener.onFailure(request, RequestError("Network Exception: $content ",5))
            }
            catch (e:Exception) {
                request.listener.onFailure(request, RequestError("Exception thrown while parsing the response: " + e.message + " ",2))
            }
        }
    }

    /**
     * A null body becomes an empty array, so callers can test isNotEmpty without a null check.
     */
    class ResponseException(val statusCode: Int, val errorMessage: String, bodyBytes:ByteArray?) :
        Exception() {
        val body: ByteArray

        init {
            body = bodyBytes ?: ByteArray(0)
        }
    }
}
