package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One of DetectionRegistry's probe checks, with a second one for the same SDK (see DefaultCheck).
 */
class ProbeCheckGv extends DefaultCheck {

    /**
     * Second check for the same SDK; it extends DefaultCheck, not ProbeCheckGv.
     */
    static final class ProbeCheckGvE extends DefaultCheck {
    }
}
