/*
 * Turns Open Measurement SDK initialization into a ready video session for one VAST ad. The
 * constructor creates the measurement wrapper with an internal callback, initialize() starts it,
 * and the wrapper's result is routed into onInitializeResult. That method reports Failed with the
 * error, or Succeeded with a session. On success the session is a VideoOmsdkSessionImpl only when
 * the OMSDK flag is on and a native session could be created for the ad; otherwise it is a no-op
 * session, so a success result never carries a null session.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

/**
 * Video OMSDK の初期化を実行する。
 * callback に初期化結果を通知する。
 */
public class VideoOmsdkSessionInitializer {
    private static final String TAG = "VideoOmsdkSessionInitializer";

    /**
     * Receives the Failed or Succeeded result built in onInitializeResult.
     */
    @NonNull
    private final Callback callback;
    /**
     * Supplies the OMSDK flag and the wrapper factory; the test constructor can replace them.
     */
    @NonNull
    private final IDependencies deps;
    @NonNull
    private final LogWriter log;
    @NonNull
    private final VastAd vastAd;
    @NonNull
    private final LorlevikOpenMeasurement openMeasurement;
    @NonNull
    private final AdEventTracker tracker;

    public VideoOmsdkSessionInitializer(
            @NonNull Context context,
            @NonNull VastAd vastAd,
            @NonNull AdEventTracker tracker,
            @NonNull LogWriter log,
            @NonNull Callback callback
    ) {
        this(
                context,
                vastAd,
                tracker,
                log,
                callback,
                new IDependencies() {
                    @Override
                    public LorlevikOpenMeasurement createLorlevikOm(
                            @NonNull Context context,
                            @NonNull AdEventTracker tracker,
                            @NonNull LorlevikOpenMeasurement.Callback callback
                    ) {
                        return new LorlevikOpenMeasurement(context, tracker, callback);
                    }

                    @Override
                    public boolean useOmsdk() {
                        return Lorlevik.useOmsdk();
                    }
                }
        );
    }

    @VisibleForTesting
    public VideoOmsdkSessionInitializer(
            @NonNull Context context,
            @NonNull VastAd vastAd,
            @NonNull AdEventTracker tracker,
            @NonNull LogWriter log,
            @NonNull Callback callback,
            @NonNull IDependencies deps
    ) {
        this.vastAd = vastAd;
        this.tracker = tracker;
        this.log = log;
        this.callback = callback;
        this.deps = deps;
        // initCallback is an instance field with an initializer, so it is already set when this
        // constructor body runs, even though it is declared further down.
        openMeasurement = deps.createLorlevikOm(context, tracker, initCallback);
    }

    public void initialize() {
        log.debug(TAG, "Start OMSDK initialize...");
        // The result arrives later through initCallback, not as a return value.
        openMeasurement.initialize();
    }

    @VisibleForTesting
    void onInitializeResult(@Nullable Throwable throwable) {
        // A failure creates no session at all, not even a no-op one.
        if (throwable != null) {
            log.debug(TAG, "OMSDK initialize failed.");
            callback.onInitializeResult(new Result.Failed(throwable));
        } else {
            log.debug(TAG, "OMSDK initialized.");
            IVideoOmsdkSession session = null;
            // When the OMSDK flag is off, no native session is requested.
            if (deps.useOmsdk()) {
                // null の場合は no-op の implementation を使う
                LorlevikOpenMeasurement.NativeAdSession lorlevikSession =
                        openMeasurement.createSession(vastAd);
                if (lorlevikSession != null) {
                    session = new VideoOmsdkSessionImpl(
                            vastAd,
                            lorlevikSession,
                            log,
                            tracker
                    );
                }
            }
            // Covers both cases: the flag is off, or the wrapper returned no native session.
            if (session == null) {
                session = new VideoOmsdkSession_NoOp();
            }
            callback.onInitializeResult(new Result.Succeeded(session));
        }
    }

    /**
     * This adapter forwards the LorlevikOpenMeasurement result to onInitializeResult so that tests
     * can call that method directly.
     */
    @NonNull
    private final LorlevikOpenMeasurement.Callback initCallback =
            new LorlevikOpenMeasurement.Callback() {
                @Override
                public void onInitializeResult(@Nullable Throwable throwable) {
                    VideoOmsdkSessionInitializer.this.onInitializeResult(throwable);
                }
            };

    /**
     * Keeps the global flag lookup and the wrapper construction out of this class.
     */
    interface IDependencies {
        boolean useOmsdk();
        @NonNull
        LorlevikOpenMeasurement createLorlevikOm(
                @NonNull Context context,
                @NonNull AdEventTracker tracker,
                @NonNull LorlevikOpenMeasurement.Callback initCallback
        );
    }

    /**
     * The private constructor limits results to the two nested kinds, so a Callback only has to
     * tell Failed from Succeeded.
     */
    public static abstract class Result {
        private Result() {}

        public static class Failed extends Result {
            @NonNull
            public final Throwable throwable;

            Failed(@NonNull Throwable throwable) {
                this.throwable = throwable;
            }
        }

        public static class Succeeded extends Result {
            @NonNull
            public final IVideoOmsdkSession omSession;

            /**
             * Public and marked as visible for testing, so a success result can be built around
             * any session.
             */
            @VisibleForTesting
            public Succeeded(@NonNull IVideoOmsdkSession omSession) {
                this.omSession = omSession;
            }
        }
    }

    public interface Callback {
        void onInitializeResult(@NonNull Result result);
    }
}
