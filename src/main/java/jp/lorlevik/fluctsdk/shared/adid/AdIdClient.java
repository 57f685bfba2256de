package jp.lorlevik.fluctsdk.shared.adid;

import android.content.Context;

import app.adid.AdIdTask;

/**
 * Reads the advertising id off the main thread (app.adid.AdIdTask) and answers on the main thread:
 * Succeed with the id and the limit-ad-tracking flag, or Failed with the cause.
 */
public class AdIdClient {

    /**
     * Returns at once; the callback later receives a Succeed or a Failed, which callers tell apart
     * with instanceof.
     */
    public void load(Context context, Callback callback) {
        new AdIdTask(context, callback).execute();
    }

    public interface Callback {
        void onResult(Result result);
    }

    public abstract static class Result {
    }

    public static class Succeed extends Result {
        public final String adId;
        /**
         * True when the user has limited ad tracking.
         */
        public final boolean isLmt;

        public Succeed(String adId, boolean isLmt) {
            this.adId = adId;
            this.isLmt = isLmt;
        }
    }

    public static class Failed extends Result {
        public final Exception error;

        public Failed(Exception error) {
            this.error = error;
        }
    }
}
