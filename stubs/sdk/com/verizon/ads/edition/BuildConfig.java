package com.verizon.ads.edition;

/**
 * Stand-in for Verizon Ads' BuildConfig (an outside SDK), whose fields the bridge's version probe reads by name.
 */
public class BuildConfig {
}
