package com.amazon.device.ads;

import android.app.Activity;

/**
 * Stand-in for the Amazon APS SDK's DTBInterstitialActivity (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public class DTBInterstitialActivity extends Activity {
}
