package com.inmobi.rendering;

import android.app.Activity;

/**
 * Stand-in for InMobi's ad activity (an outside SDK, older package), named by Ad Quality's InMobi bridge as a type.
 */
public class InMobiAdActivity extends Activity {
}
