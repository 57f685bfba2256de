package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyInterstitial (an outside SDK): a loaded interstitial, as its listener hears of it.
 */
public class AdColonyInterstitial {
}
