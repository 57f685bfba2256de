package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's native ad listener (an outside SDK).
 */
public interface NativeAdListener extends AdListener {
}
