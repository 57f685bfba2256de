package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's AdType (an outside SDK): the kind of slot a DTBAdSize bids for.
 */
public enum AdType {
    DISPLAY,
    VIDEO
}
