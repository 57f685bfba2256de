package com.verizon.ads.vastcontroller;

/**
 * Stand-in for Verizon Ads' VAST video view (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class VASTVideoView {
}
