package com.amazon.aps.ads.activity;

import android.app.Activity;

/**
 * Stand-in for the Amazon APS SDK's ApsAdActivity (an outside SDK), named by Ad Quality's Amazon bridge as a type.
 */
public class ApsAdActivity extends Activity {
}
