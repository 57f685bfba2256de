package com.fyber.ads.ofw;

import android.app.Activity;

/**
 * Stand-in for Fyber OfferWall's activity (an outside SDK), named by Ad Quality's Fyber bridge as a type.
 */
public class OfferWallActivity extends Activity {
}
