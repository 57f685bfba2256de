package net.nend.android.internal.exceptions

import net.nend.android.internal.utilities.video.NendVideoAdClientError

/** A video ad that could not be had in the SDK itself, such as a failed full board fallback. */
class VideoAdException(error: NendVideoAdClientError) : AdLoadException(error)
