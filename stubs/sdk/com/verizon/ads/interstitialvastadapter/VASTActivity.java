package com.verizon.ads.interstitialvastadapter;

import android.app.Activity;

/**
 * Stand-in for Verizon Ads' VAST activity (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class VASTActivity extends Activity {
}
