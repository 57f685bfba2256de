/*
 * Holds a banner's placement name and size, where STANDARD at 320 by 50 dp is the only size.
 * shouldSuppressListeners is volatile, so a change made on one thread is seen by reads on other
 * threads.
 */
package com.chartboost.heliumsdk.ad;

/** A banner placement of the app; HeliumSdk loads and shows it. */
public class HeliumBannerAd {

    /** Banner sizes in dp. */
    public enum Size {
        STANDARD(320, 50);

        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String placementName;
    public final Size size;
    public volatile boolean shouldSuppressListeners;

    public HeliumBannerAd(String placementName, Size size) {
        this.placementName = placementName;
        this.size = size;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setShouldSuppressListeners(boolean shouldSuppressListeners) {
        this.shouldSuppressListeners = shouldSuppressListeners;
    }
}
