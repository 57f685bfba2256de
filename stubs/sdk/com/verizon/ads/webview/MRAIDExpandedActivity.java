package com.verizon.ads.webview;

import android.app.Activity;

/**
 * Stand-in for Verizon Ads' expanded MRAID activity (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class MRAIDExpandedActivity extends Activity {
}
