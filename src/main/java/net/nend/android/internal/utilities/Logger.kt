package net.nend.android.internal.utilities

import android.util.Log

/** nend's log, to the Android log under the tag "nend". */
object Logger {
    private const val TAG = "nend"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logThrowable(code: ResultCode, t: Throwable) {
        // e.g. "ERR_HTTP_REQUEST (-1)", logged at warning level with the stack trace.
        Log.w(TAG, "${code.name} (${code.code})", t)
    }
}
