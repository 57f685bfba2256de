package com.verizon.ads;

/**
 * Stand-in for Verizon Ads' VASAds (an outside SDK). Nothing in this app initialises Verizon Ads, so it has no
 * site id.
 */
public class VASAds {
    private static String siteId;

    /**
     * Always null here, as nothing sets siteId; Verizon Ads returns the site id it was initialized
     * with.
     */
    public static String getSiteId() {
        return siteId;
    }
}
