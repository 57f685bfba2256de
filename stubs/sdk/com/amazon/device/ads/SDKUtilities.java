package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's SDKUtilities: the bid info and encoded price point of a response,
 * here derived from its first slot (uuid and size).
 */
public class SDKUtilities {
    private SDKUtilities() {
    }

    public static String getBidInfo(DTBAdResponse response) {
        DTBAdSize size = response.getDTBAds().get(0);
        return "bid:" + size.slotUUID;
    }

    public static String getPricePoint(DTBAdResponse response) {
        DTBAdSize size = response.getDTBAds().get(0);
        return "pp:" + size.slotUUID + ":" + size.getWidth() + "x" + size.getHeight();
    }
}
