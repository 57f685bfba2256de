package com.iab.omid.library.fluctjp.adsession;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * No checks here; the OM SDK rejects an empty name or version.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
