/*
 * Checks three pieces that need Android classes under Robolectric: consent records and their JSON
 * form, SystemUiHider's view flags and visibility callbacks, and DtbInterstitialListenerWrapper's
 * forwarding and tracking. Outcomes are read from view state, from lists the listeners append to,
 * and from ShadowLog entries under fixed tags.
 */
package app.runtime;

import amazon.DtbInterstitialListenerWrapper;

import android.app.Activity;
import android.view.View;

import app.fullscreen.SystemUiHider;

import com.amazon.device.ads.DTBAdInterstitialListener;

import consent.CcpaConsent;
import consent.GdprConsent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The fragments that need Android: consent records, the system-UI hider, the Amazon interstitial listener
 * wrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void consentRecordsKeepOnlyValidValues() {
        GdprConsent gdpr = new GdprConsent(GdprConsent.GdprValue.BEHAVIORAL);
        // The expected JSON has exactly two keys, privacyStandard then consent, compared as one
        // string.
        assertEquals("{\"privacyStandard\":\"gdpr\",\"consent\":\"1\"}", gdpr.toJson().toString());
        CcpaConsent ccpa = new CcpaConsent(CcpaConsent.CcpaValue.OPT_OUT_SALE);
        assertEquals("us_privacy", ccpa.getPrivacyStandard());
        assertEquals("1YY-", ccpa.getConsent());
        assertFalse(ccpa.isValidConsent("1NN-"));

        // a missing value builds an empty record and reports the error
        CcpaConsent missing = new CcpaConsent(null);
        assertNull(missing.getPrivacyStandard());
        assertEquals("{}", missing.toJson().toString());
        // Reads the first ConsentLogger entry, so no earlier entry may be logged under that tag in
        // this test.
        assertTrue(ShadowLog.getLogsForTag("ConsentLogger").get(0).msg.startsWith("consent_creation_error"));
    }

    @Test
    public void systemUiHiderHidesAndFollowsTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        List<Boolean> visible = new ArrayList<>();
        SystemUiHider hider = SystemUiHider.create(activity, content, 6);
        hider.setVisibilityListener(visible::add);
        // Installed before hide and show so the visibility changes dispatched below reach the
        // hider.
        hider.installListener();

        hider.hide();
        int hidden = content.getSystemUiVisibility();
        assertTrue((hidden & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((hidden & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        content.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        hider.show();
        int shown = content.getSystemUiVisibility();
        // After show only the two layout flags remain, so the content stays laid out full screen
        // while the bars come back.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, shown);
        // the system shows its UI again: the layout flags are put back
        content.setSystemUiVisibility(0);
        content.dispatchSystemUiVisibilityChanged(0);
        assertEquals(shown, content.getSystemUiVisibility());
        // One entry per change reported through the listener, in order: false, then true.
        assertEquals(List.of(false, true), visible);
    }

    @Test
    public void interstitialWrapperForwardsVideoCompletionThenTracks() {
        List<View> completed = new ArrayList<>();
        // A method reference fits only a functional interface, so its one abstract method receives
        // the View, which is collected here.
        DTBAdInterstitialListener listener = completed::add;
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        new DtbInterstitialListenerWrapper("slot-1", listener).onVideoCompleted(view);
        assertEquals(List.of(view), completed);
        // The Tracker line begins with the slot id, then a query with placement and a timestamp;
        // only the prefix is checked because the timestamp varies.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("slot-1 placement=slot-1&timestamp="));

        // no listener: still tracked
        new DtbInterstitialListenerWrapper("slot-2", null).onVideoCompleted(view);
        // The count reaches 2: with no listener nothing is forwarded, but the second call still
        // logs.
        assertEquals(2, ShadowLog.getLogsForTag("Tracker").size());
    }
}
