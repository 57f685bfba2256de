package net.nend.android.internal.utilities.http

import net.nend.android.adloader.HttpResponse

/** A request to nend's API: where it goes, and how its response becomes a [V]. */
interface HttpRequest<V> {
    fun getRequestUrl(): String

    /**
     * Null means the response gave no usable value.
     */
    fun parseResponse(httpResponse: HttpResponse): V?

    fun makeResponse(entity: ByteArray): V?
}
