package com.verizon.ads.webview;

/**
 * Stand-in for Verizon Ads' MRAID web view (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class VASAdsMRAIDWebView extends VASAdsWebView {
}
