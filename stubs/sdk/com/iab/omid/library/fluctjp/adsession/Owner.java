package com.iab.omid.library.fluctjp.adsession;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public enum Owner {
    /**
     * The OM SDK also has JAVASCRIPT and NONE.
     */
    NATIVE
}
