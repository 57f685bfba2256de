package com.verizon.ads.interstitialwebadapter;

import android.app.Activity;

/**
 * Stand-in for Verizon Ads' web ad activity (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class WebViewActivity extends Activity {
}
