package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdViewSupportClient (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public class DTBAdViewSupportClient {
}
