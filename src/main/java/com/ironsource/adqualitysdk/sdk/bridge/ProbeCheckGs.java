package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A pair of DetectionRegistry's probe checks for one SDK (see DefaultCheck).
 */
final class ProbeCheckGs {

    /**
     * Nested so both checks for one SDK sit under one name.
     */
    static final class ProbeCheckGsB extends DefaultCheck {
    }

    static final class ProbeCheckGsD extends DefaultCheck {
    }
}
