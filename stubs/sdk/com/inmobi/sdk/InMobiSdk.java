package com.inmobi.sdk;

/**
 * Stand-in for InMobi's InMobiSdk (an outside SDK): the SDK's version.
 */
public class InMobiSdk {

    /**
     * Fixed here; InMobi's getVersion gives the SDK's version.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
