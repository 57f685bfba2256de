package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * DetectionRegistry's check for the mediation SDK (see DefaultCheck).
 */
final class MediationSdkInfo extends DefaultCheck {
}
