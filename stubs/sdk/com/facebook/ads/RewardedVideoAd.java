package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's RewardedVideoAd (an outside SDK), named by the bridge as a type.
 */
public class RewardedVideoAd {
}
