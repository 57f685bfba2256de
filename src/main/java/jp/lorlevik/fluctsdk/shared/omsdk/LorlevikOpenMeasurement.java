package jp.lorlevik.fluctsdk.shared.omsdk;

import android.content.Context;

import com.iab.omid.library.fluctjp.adsession.AdSessionContext;

import java.util.List;

import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import omid.verification.OmidSessionManager;

/**
 * The SDK's name for omid.verification.OmidSessionManager (initialize, createSession), with the
 * callback and the session it hands out.
 */
public class LorlevikOpenMeasurement extends OmidSessionManager {

    /**
     * All work is done in OmidSessionManager; this only passes the arguments through.
     */
    public LorlevikOpenMeasurement(Context context, AdEventTracker tracker, Callback callback) {
        super(context, tracker, callback);
    }

    public interface Callback {
        /** null when OM is ready, else why it isn't. */
        void onInitializeResult(Throwable throwable);
    }

    /** The OM context of a VAST ad, and the verificationNotExecuted URLs of its loaded verifications. */
    public static class NativeAdSession {
        /**
         * The OM context of this ad, handed back unchanged by getAdSessionContext.
         */
        private final AdSessionContext adSessionContext;
        /**
         * Kept as given and returned by the getter as the same list, so changes made through it
         * show in the session.
         */
        private final List<String> verificationNotExecutedEvents;

        public NativeAdSession(AdSessionContext adSessionContext, List<String> verificationNotExecutedEvents) {
            this.adSessionContext = adSessionContext;
            this.verificationNotExecutedEvents = verificationNotExecutedEvents;
        }

        public AdSessionContext getAdSessionContext() {
            return adSessionContext;
        }

        public List<String> getVerificationNotExecutedEvents() {
            return verificationNotExecutedEvents;
        }
    }
}
