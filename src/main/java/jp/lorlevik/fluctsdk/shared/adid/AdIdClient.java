package jp.lorlevik.fluctsdk.shared.adid;

/**
 * The results of reading the advertising id (app.adid.AdIdTask): Succeed with the id and the
 * limit-ad-tracking flag, or Failed with the cause.
 */
public class AdIdClient {

    public interface Callback {
        void onResult(Result result);
    }

    public abstract static class Result {
    }

    public static class Succeed extends Result {
        public final String advertisingId;
        public final boolean isLmt;

        public Succeed(String advertisingId, boolean isLmt) {
            this.advertisingId = advertisingId;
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
