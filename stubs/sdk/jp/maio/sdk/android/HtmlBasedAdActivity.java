package jp.maio.sdk.android;

import android.app.Activity;

/**
 * Stand-in for maio's HTML ad activity (an outside SDK), named by Ad Quality's maio bridge as a type.
 */
public class HtmlBasedAdActivity extends Activity {
}
