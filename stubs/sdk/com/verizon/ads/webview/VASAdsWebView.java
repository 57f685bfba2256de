package com.verizon.ads.webview;

/**
 * Stand-in for Verizon Ads' ad web view (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class VASAdsWebView {
}
