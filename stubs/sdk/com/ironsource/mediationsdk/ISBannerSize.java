package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource SDK's ISBannerSize: the two fixed banner sizes the game asks for, in dp.
 */
public class ISBannerSize {
    /**
     * ironSource also has LARGE and SMART.
     */
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250);

    private final int width;
    private final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
