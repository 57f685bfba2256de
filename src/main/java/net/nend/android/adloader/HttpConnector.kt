package net.nend.android.adloader

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import net.nend.android.internal.utilities.Logger
import net.nend.android.internal.utilities.ResultCode
import org.json.JSONObject

/**
 * Low-level HTTP connector.
 *
 * Performs a single HTTP request on the current thread and returns a [HttpResponse]
 * containing the status code and raw response bytes.
 */
object HttpConnector {

    /**
     * Sends an HTTP request, with an optional JSON body, and returns the response.
     * On failure the error is logged and the response carries the last status code
     * (500 if none was received) and no body.
     *
     * @param url       the target URL
     * @param method    the HTTP method
     * @param postData  JSON body to send, or null to send none
     * @param isImage   if true, the input stream is read directly; otherwise the
     *                  error stream is read when the input stream can't be opened
     * @return the HTTP response with status code and body
     */
    @JvmStatic
    fun sendRequest(
        url: String?,
        method: String?,
        postData: JSONObject?,
        isImage: Boolean
    ): HttpResponse {
        // Stays 500 if the failure happens before a response code is read, for example a malformed
        // URL or a connect timeout.
        var statusCode = 500
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.readTimeout = 10_000
            conn.connectTimeout = 10_000
            conn.doInput = true
            conn.useCaches = false

            // The body is written before connect(), because output must be set up before the
            // request is sent.
            if (postData != null) {
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Accept", "application/json")
                conn.doOutput = true
                conn.outputStream?.use { out ->
                    out.write(postData.toString().toByteArray(Charsets.UTF_8))
                    out.flush()
                }
            }

            conn.connect()
            statusCode = conn.responseCode

            // An error status usually makes inputStream throw, so the catch below returns the
            // status code with a null body.
            val rawStream = conn.inputStream
            val responseBytes = rawStream?.use {
                if (isImage) {
                    StreamReader.readAll(rawStream)
                } else {
                    // A non-image response reads the input stream a second time through
                    // getResponseStream, which falls back to the error stream only if that read
                    // throws.
                    StreamReader.readAll(getResponseStream(conn))
                }
            }
            // Skipped whenever an exception is thrown above, so the connection is disconnected
            // only on the success path.
            conn.disconnect()
            HttpResponse(statusCode, responseBytes)
        } catch (t: Throwable) {
            Logger.logThrowable(ResultCode.ERR_HTTP_REQUEST, t)
            HttpResponse(statusCode, null)
        }
    }

    private fun getResponseStream(conn: HttpURLConnection?): InputStream? {
        return try {
            conn?.inputStream
        } catch (t: Throwable) {
            conn?.errorStream
        }
    }

    private object StreamReader {
        fun readAll(stream: InputStream?): ByteArray? {
            if (stream == null) return null
            return try {
                val baos = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream; with a 1024-byte buffer, 2500 bytes arrive as
                // reads of 1024, 1024 and 452.
                while (stream.read(buffer).also { length = it } >= 0) {
                    baos.write(buffer, 0, length)
                }
                baos.toByteArray()
            } catch (t: Throwable) {
                // A read failure drops every byte already read and gives no body instead of a
                // partial one.
                null
            }
        }
    }
}
