package com.inmobi.ads.listeners;

/**
 * Stand-in for InMobi's native ad listener (an outside SDK), named by Ad Quality's InMobi bridge as a type.
 */
public class NativeAdEventListener {
}
