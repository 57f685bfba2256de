package jp.lorlevik.fluctsdk.shared.omsdk;

/**
 * The [REASON] of a VAST verificationNotExecuted event.
 */
public enum AdVerificationErrorReason {
    /**
     * The int value is what mergeAdVerification puts into the [REASON] macro, e.g. "3".
     */
    NOT_SUPPORTED(2),
    ERROR_DURING_RESOURCE_LOAD(3);

    public final int value;

    AdVerificationErrorReason(int value) {
        this.value = value;
    }
}
