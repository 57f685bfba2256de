package com.amazon.device.ads;

import org.json.JSONObject;

/**
 * Stand-in for the Amazon APS SDK's DTBAdSize: a slot size and the slot uuid it is bid for;
 * DTBVideo is the video slot kind. The sizes here are banner and video slots, none interstitial, and carry
 * no publisher settings.
 */
public class DTBAdSize {
    private final int width;
    private final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public AdType getDTBAdType() {
        return this instanceof DTBVideo ? AdType.VIDEO : AdType.DISPLAY;
    }

    public boolean isInterstitialAd() {
        return false;
    }

    public JSONObject getPubSettings() {
        return null;
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
