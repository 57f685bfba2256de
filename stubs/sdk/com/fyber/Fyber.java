package com.fyber;

/**
 * Stand-in for Fyber OfferWall's Fyber (an outside SDK): the SDK's version, which Ad Quality's Fyber bridge
 * reports.
 */
public class Fyber {
    /**
     * A fixed label, not a version number.
     */
    public static final String RELEASE_VERSION_STRING = "stand-in";
}
