/*
 * Checks, each time a request is built, which of four actions the device around the banner's view
 * can take: three by resolving an intent and one by a permission check. It logs the four results
 * at debug level through the writer, then passes them with the ad id, the limit flag and the
 * targeting into a new AdRequest.
 */
package visibility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Locale;

import adview.delegate.AdRequest;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * Builds a banner's request from what the device around its view can do: send an SMS, dial, add a
 * calendar event, store a picture.
 */
public class VisibilityTracker {
    public final View view;
    public final LogWriter writer;

    public VisibilityTracker(View view, LogWriter writer) {
        this.view = view;
        this.writer = writer;
    }

    /**
     * Nothing is cached, so every call asks the package manager and the permission state again. A
     * null targeting is passed on into the AdRequest unchanged.
     */
    public AdRequest createAdRequest(String adId, boolean isLmt, @Nullable LorlevikAdRequestTargeting targeting) {
        Context context = view.getContext();
        // Only the URI's scheme matters for resolution, so "sms:" with no number is enough to find
        // an app that takes SMS.
        boolean sms = canHandle(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:")));
        boolean tel = canHandle(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
        boolean calendar = canHandle(context, new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
        // No intent is used here: the result is true only when WRITE_EXTERNAL_STORAGE is granted
        // to the caller or to this app.
        boolean storePicture = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        writer.debug("VisibilityTracker", String.format(Locale.ROOT,
                "Supports sms: %b, tel: %b, calendar: %b, storePicture: %b", sms, tel, calendar, storePicture));
        return new AdRequest(adId, isLmt, targeting, sms, tel, calendar, storePicture);
    }

    public static boolean canHandle(Context context, Intent intent) {
        // resolveActivity gives null when no activity matches, so false means nothing installed
        // could handle the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
