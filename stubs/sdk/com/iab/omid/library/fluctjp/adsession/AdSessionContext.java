package com.iab.omid.library.fluctjp.adsession;

import java.util.List;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public final class AdSessionContext {
    public final Partner partner;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = resources;
    }

    /**
     * Drops contentUrl and customReferenceData, which the OM SDK keeps.
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources);
    }
}
