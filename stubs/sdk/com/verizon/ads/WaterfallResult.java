package com.verizon.ads;

/**
 * Stand-in for Verizon Ads' WaterfallResult (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class WaterfallResult {
}
