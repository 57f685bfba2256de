package jp.lorlevik.fluctsdk.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells whether an app that opens web links is installed, for the ad's landing pages.
 */
public class BrowserDetector {

    public final Context context;

    public BrowserDetector(Context context) {
        this.context = context;
    }

    public boolean isBrowserInstalled() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
