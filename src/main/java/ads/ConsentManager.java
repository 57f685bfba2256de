/*
 * Holds one process-wide consent flag and pushes it to each bundled ad and analytics SDK. Nothing
 * is read or applied until initialize() has run once. After that, setConsent stores the flag and
 * schedules applyConsent on the UI thread of the application's current activity, which writes the
 * same flag into each SDK's own consent setting.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColonyAppOptions;
import com.anythink.core.api.ATSDK;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;

public class ConsentManager {
    private static ConsentManager instance;
    private boolean initialized = false;
    /**
     * Starts as true, but isConsentGiven reports false until initialize() has been called.
     */
    private boolean consentGiven = true;

    private ConsentManager() {

    }

    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }

        return instance;
    }

    public boolean isConsentGiven() {
        if (!initialized)
            return  false;

        return consentGiven;
    }

    public synchronized void initialize() {
        if (initialized)
            return;

        initialized = true;

    }

    /**
     * Calls made before initialize() are dropped, not queued, so consent set that early is lost.
     */
    public void setConsent(boolean given) {
        if (!initialized)
            return;

        consentGiven = given;
        dispatchConsentUpdate();
    }

    private void dispatchConsentUpdate() {
        if (!initialized)
            return;

        Context context = SmartApplication.getInstance();
        Activity activity = SmartApplication.getInstance().getActivity();
        // With no current activity the update is skipped, and the SDKs keep their previous
        // settings until the next setConsent.
        if (null != activity) {
            activity.runOnUiThread(() -> applyConsent(context));
        }
    }

    /**
     * Each SDK takes the flag in its own form. AdColony gets "GDPR required" as the inverse plus
     * the string "1" or "0", AnyThink gets 0 for consent and 1 otherwise, MBridge gets 1 or 0, and
     * Unity gets two metadata keys that only take effect on commit().
     */
    private void applyConsent(Context context) {
        // AdColony
        com.adcolony.sdk.AdColony.setAppOptions(
                new AdColonyAppOptions()
                        .setGDPRRequired(!consentGiven)
                        .setGDPRConsentString(consentGiven ? "1" : "0")
        );

        // AnyThink
        ATSDK.setGDPRUploadDataLevel(context, consentGiven ? 0 : 1);
        // Facebook
        com.facebook.FacebookSdk.setAutoInitEnabled(consentGiven);
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(consentGiven);
        com.facebook.FacebookSdk.setAdvertiserIDCollectionEnabled(consentGiven);
        // Facebook is fully initialized on every call, with or without consent, after its flags
        // are set.
        com.facebook.FacebookSdk.fullyInitialize();
        // Firebase
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(consentGiven);
        // Ironsource
        IronSource.setConsent(consentGiven);
        // MBBridge
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, consentGiven ? 1 : 0);
        // unity
        MetaData userhConsent = new MetaData(context);
        userhConsent.set("gdpr.consent", consentGiven);
        userhConsent.set("privacy.consent", consentGiven);
        userhConsent.commit();
    }

}
