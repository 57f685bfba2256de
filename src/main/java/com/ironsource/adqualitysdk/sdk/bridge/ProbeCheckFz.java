package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A pair of DetectionRegistry's probe checks for one SDK (see DefaultCheck).
 */
final class ProbeCheckFz {

    /**
     * Nested so both checks for one SDK sit under one name.
     */
    static final class ProbeCheckFzC extends DefaultCheck {
    }

    static final class ProbeCheckFzD extends DefaultCheck {
    }
}
