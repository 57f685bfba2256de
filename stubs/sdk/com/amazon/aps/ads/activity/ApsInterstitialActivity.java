package com.amazon.aps.ads.activity;

import android.app.Activity;

/**
 * Stand-in for the Amazon APS SDK's ApsInterstitialActivity (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public class ApsInterstitialActivity extends Activity {
}
