package com.adcolony.sdk;

import android.app.Activity;

/**
 * Stand-in for AdColony's interstitial activity (an outside SDK), named by Ad Quality's AdColony bridge as a type.
 */
public class AdColonyInterstitialActivity extends Activity {
}
