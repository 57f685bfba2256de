package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's SDKUtilities: the bid info and encoded price point of a response,
 * here derived from its first slot (uuid and size).
 */
public class SDKUtilities {
    private SDKUtilities() {
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.getBidId();
    }

    public static String getPricePoint(DTBAdResponse response) {
        return response.getPricePoints(response.getDTBAds().get(0));
    }
}
