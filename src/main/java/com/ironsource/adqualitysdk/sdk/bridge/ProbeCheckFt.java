package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One of DetectionRegistry's probe checks (see DefaultCheck).
 */
final class ProbeCheckFt extends DefaultCheck {
}
