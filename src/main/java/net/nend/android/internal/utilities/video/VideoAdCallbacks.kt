package net.nend.android.internal.utilities.video

/** How a video loader hands back its one result, on the main thread. */
class VideoAdCallbacks private constructor() {
    interface Callback<T> {
        /**
         * Exactly one of onSuccess or onError is called for each load.
         */
        fun onSuccess(ad: T)

        fun onError(e: Throwable)
    }
}
