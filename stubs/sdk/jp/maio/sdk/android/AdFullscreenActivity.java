package jp.maio.sdk.android;

import android.app.Activity;

/**
 * Stand-in for maio's full-screen ad activity (an outside SDK), named by Ad Quality's maio bridge as a type.
 */
public class AdFullscreenActivity extends Activity {
}
