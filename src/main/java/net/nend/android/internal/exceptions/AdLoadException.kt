package net.nend.android.internal.exceptions

import net.nend.android.internal.utilities.video.NendVideoAdClientError

/** A failed ad load: the HTTP status or the [NendVideoAdClientError] code, and a message. */
open class AdLoadException(val code: Int, message: String?) : Exception(message) {
    /**
     * Takes the error's code and message, e.g. 602 and "Failed to request an ad.".
     */
    constructor(error: NendVideoAdClientError) : this(error.code, error.message)
}
