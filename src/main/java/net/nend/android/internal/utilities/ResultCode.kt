package net.nend.android.internal.utilities

/** Outcomes of a request to nend's API: the HTTP status of success, and a request that failed before any. */
enum class ResultCode(val code: Int) {
    SUCCESS(200),
    /**
     * -1 is no HTTP status, so it marks a request that got no response.
     */
    ERR_HTTP_REQUEST(-1),
}
