package com.inmobi.ads.listeners;

/**
 * Stand-in for InMobi's banner listener (an outside SDK), named by Ad Quality's InMobi bridge as a type.
 */
public class BannerAdEventListener {
}
