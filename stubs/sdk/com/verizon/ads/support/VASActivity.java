package com.verizon.ads.support;

import android.app.Activity;

/**
 * Stand-in for Verizon Ads' VASActivity (an outside SDK) and its config, named by Ad Quality's Verizon bridge
 * as types.
 */
public class VASActivity extends Activity {

    public static class VASActivityConfig {
    }
}
