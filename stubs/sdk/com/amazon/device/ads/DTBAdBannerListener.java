package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdBannerListener: a banner's listener.
 */
public interface DTBAdBannerListener {
}
