package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdSize: a slot size and the slot uuid it is bid for;
 * DTBVideo is the video slot kind.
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

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
