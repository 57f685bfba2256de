package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAd (an outside SDK), named by the bridge as a type.
 */
public class NativeAd extends NativeAdBase {
}
