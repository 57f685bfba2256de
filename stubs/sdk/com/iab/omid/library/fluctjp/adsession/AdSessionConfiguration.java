package com.iab.omid.library.fluctjp.adsession;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
    }

    /**
     * Owners and isolation flag are dropped here; the OM SDK keeps them.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(creativeType, impressionType);
    }
}
