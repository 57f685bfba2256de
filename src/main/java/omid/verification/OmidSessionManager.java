/*
 * Prepares Omid ad sessions for VAST ads. initialize activates the library, loads a bundled raw
 * text resource, and keeps its content in serviceVersion. It reports the outcome to the callback,
 * with null for success or an exception. createSession needs that state: it turns each parsed
 * verification into a script resource, fires not-executed tracking for verifications that carry
 * error reasons, and wraps the rest in a native ad session. Every library, parsing and loading
 * call goes through an OmidFacade, so a caller can supply its own.
 */
package omid.verification;

import android.content.Context;

import com.iab.omid.library.fluctjp.Omid;
import com.iab.omid.library.fluctjp.adsession.AdSessionContext;
import com.iab.omid.library.fluctjp.adsession.Partner;
import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.R;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import app.io.StringResourceLoader;

public class OmidSessionManager {

    public final OmidFacade factory;
    public final Context context;
    public final AdEventTracker tracker;
    public final Partner partner;
    public final LorlevikOpenMeasurement.Callback callback;

    /**
     * Holds the text of the bundled resource once loading succeeds and stays null until then. Both
     * initialize and createSession treat null as not initialized.
     */
    public String serviceVersion = null;

    public OmidSessionManager(Context context, AdEventTracker tracker, LorlevikOpenMeasurement.Callback callback) {
        // Default wiring: the facade forwards to the static Omid calls, StringResourceLoader and
        // VerificationParser, and the partner is fixed here.
        this(new OmidFacade() {
            @Override
            public boolean isActive() {
                return Omid.isActive();
            }

            @Override
            public StringResourceLoader createLoader(Context context, int resourceId, StringResourceLoader.Callback callback) {
                return new StringResourceLoader(context, resourceId, callback);
            }

            @Override
            public List<VerificationInfo> extractVerifications(VastAd ad) {
                return new VerificationParser(ad).parseVerifications();
            }

            @Override
            public void activate(Context context) {
                Omid.activate(context);
            }

            @Override
            public AdSessionContext createSessionContext(Partner partner, String servicesVersion, List<VerificationScriptResource> resources) {
                return AdSessionContext.createNativeAdSessionContext(partner, servicesVersion, resources, null, null);
            }
        }, context, tracker, Partner.createPartner("ExamplePartner", "9.4.2"), callback);
    }

    public OmidSessionManager(OmidFacade factory,
                              Context context,
                              AdEventTracker tracker,
                              Partner partner,
                              LorlevikOpenMeasurement.Callback callback) {
        this.factory = factory;
        this.context = context;
        this.tracker = tracker;
        this.partner = partner;
        this.callback = callback;
    }

    public void initialize() {
        // Skips reactivation and reloading when both steps already succeeded, and reports success
        // at once.
        if (factory.isActive() && this.serviceVersion != null) {
            callback.onInitializeResult(null);
            return;
        }

        try {
            factory.activate(context);
        } catch (IllegalArgumentException e) {
            callback.onInitializeResult(new IllegalArgumentException(e));
            return;
        }

        // The active state is checked again after activate. An inactive library is reported as an
        // IllegalStateException, and the resource is not loaded.
        if (!factory.isActive()) {
            callback.onInitializeResult(new IllegalStateException("Activation failed."));
            return;
        }

        factory.createLoader(context, R.raw.fluctsdk_omsdk_v1_1_3_19, new StringResourceLoader.Callback() {
            @Override
            public void onResult(StringResourceLoader.LoadResult loadResult) {
                if (loadResult instanceof StringResourceLoader.LoadResult.Failure) {
                    callback.onInitializeResult(new IllegalStateException(((StringResourceLoader.LoadResult.Failure) loadResult).cause));
                    return;
                }

                // Only a Success result reaches this cast. Together with isActive, the stored
                // content is what later marks the manager as initialized.
                OmidSessionManager.this.serviceVersion = ((StringResourceLoader.LoadResult.Success) loadResult).content;
                callback.onInitializeResult(null);
            }
        }).load();
    }

    public LorlevikOpenMeasurement.NativeAdSession createSession(VastAd vastAd) {
        final List<VerificationInfo> verifications = factory.extractVerifications(vastAd);
        // An ad without verifications yields null before the initialization check, so this path
        // never throws even when initialize has not completed.
        if (!(verifications.size() >= 1)) return null;
        if (!factory.isActive() || this.serviceVersion == null) {
            throw new IllegalStateException("Not initialized.");
        }

        final List<VerificationScriptResource> resources = new ArrayList<>();
        final List<String> urls = new ArrayList<>();

        for (int i = 0; i < verifications.size(); i++) {
            VerificationInfo verification = verifications.get(i);

            // A verification with error reasons is left out of the session. Its
            // verificationNotExecuted URLs are sent right away, with basic macros plus the first
            // error reason.
            if (verification.hasErrorReasons()) {
                MacroKeyValue macroKeyValue = new MacroKeyValue();
                MacroKeyValue.mergeBasic(macroKeyValue);
                MacroKeyValue.mergeAdVerification(macroKeyValue, verification.getErrorReason());

                tracker.sendTrackingEvents(verification.getNotExecutedUrls(), macroKeyValue);

                continue;
            }

            // toScriptResource throws IllegalArgumentException unless there is exactly one script
            // resource and at most one parameter, which aborts the whole call. Not-executed URLs
            // of accepted verifications stay with the session. Example: three verifications, one
            // with an error reason, give one immediate send and two resources.
            resources.add(verification.toScriptResource());
            urls.addAll(verification.getNotExecutedUrls());
        }

        // The session is still built when every verification was skipped, with an empty resource
        // list.
        AdSessionContext context = factory.createSessionContext(this.partner, this.serviceVersion, resources);
        return new LorlevikOpenMeasurement.NativeAdSession(context, urls);
    }

    public interface OmidFacade {
        boolean isActive();

        AdSessionContext createSessionContext(Partner partner, String servicesVersion, List<VerificationScriptResource> resources);

        List<VerificationInfo> extractVerifications(VastAd ad);

        void activate(Context context);

        StringResourceLoader createLoader(Context context, int resourceId, StringResourceLoader.Callback callback);
    }

}
