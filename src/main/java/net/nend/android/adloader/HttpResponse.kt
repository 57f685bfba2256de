package net.nend.android.adloader

/** What [HttpConnector] got back: the status code and the body, null when none could be read. */
class HttpResponse(val code: Int, val body: ByteArray?)
