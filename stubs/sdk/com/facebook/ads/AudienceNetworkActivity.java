package com.facebook.ads;

import android.app.Activity;

/**
 * Stand-in for Facebook Audience Network's full-screen ad activity (an outside SDK), named by the bridge as a type.
 */
public class AudienceNetworkActivity extends Activity {
}
