package com.facebook.ads.internal.settings;

/**
 * Stand-in for Facebook Audience Network's AdSdkVersion (an outside SDK): the SDK's version, which the bridge
 * reads by reflection.
 */
public class AdSdkVersion {
    /**
     * A fixed label, not a version number.
     */
    public static final String BUILD = "stand-in";
}
