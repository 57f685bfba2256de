package com.inmobi.ads.rendering;

import android.app.Activity;

/**
 * Stand-in for InMobi's ad activity (an outside SDK, newer package), named by Ad Quality's InMobi bridge as a type.
 */
public class InMobiAdActivity extends Activity {
}
