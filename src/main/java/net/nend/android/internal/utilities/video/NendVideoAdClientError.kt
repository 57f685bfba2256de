package net.nend.android.internal.utilities.video

/** Video ad failures found in the SDK itself, with codes apart from the HTTP statuses. */
enum class NendVideoAdClientError(val code: Int, val message: String) {
    /**
     * Codes start at 601, outside the HTTP statuses, so the two kinds can be told apart.
     */
    NETWORK_IS_NOT_ACTIVE(601, "Network is not active."),
    FAILED_AD_REQUEST(602, "Failed to request an ad."),
    FAILED_AD_FALLBACK(603, "Failed to load the fallback full board ad."),
}
