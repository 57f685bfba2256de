/*
 * Drives one Open Measurement session for a VAST video ad through the ReadyToStart, Started and
 * Destroyed states. start() uses the IDependencies factories to build the SDK session from the
 * native session's context, wraps it with its ad and media event objects in a Started state, and
 * starts it. Every view, event and load-error method then goes through useStartedState, which does
 * its work only in Started; in any other state it reports the state name as a generic error and
 * passes it to each registered ErrorCallback. finish() ends the SDK session if one exists and
 * always leaves the object Destroyed, so the call order is start, events, finish, and the object
 * cannot be restarted.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.fluctjp.adsession.AdEvents;
import com.iab.omid.library.fluctjp.adsession.AdSession;
import com.iab.omid.library.fluctjp.adsession.AdSessionConfiguration;
import com.iab.omid.library.fluctjp.adsession.AdSessionContext;
import com.iab.omid.library.fluctjp.adsession.CreativeType;
import com.iab.omid.library.fluctjp.adsession.ErrorType;
import com.iab.omid.library.fluctjp.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.fluctjp.adsession.ImpressionType;
import com.iab.omid.library.fluctjp.adsession.Owner;
import com.iab.omid.library.fluctjp.adsession.media.InteractionType;
import com.iab.omid.library.fluctjp.adsession.media.MediaEvents;
import com.iab.omid.library.fluctjp.adsession.media.PlayerState;
import com.iab.omid.library.fluctjp.adsession.media.Position;
import com.iab.omid.library.fluctjp.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

public class VideoOmsdkSessionImpl implements IVideoOmsdkSession {
    private static final String TAG = "VideoOmsdkSession";

    /**
     * Listeners given the state name whenever a call arrives in the wrong state; they are kept in
     * insertion order, and a listener added twice is called twice.
     */
    @NonNull
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    /**
     * Source of the creative's duration and skip offset, read once in start().
     */
    @NonNull
    private final VastAd vastAd;
    /**
     * Supplies the session context used to create the SDK session, and the tracking URLs stored in
     * Started.
     */
    @NonNull
    private final LorlevikOpenMeasurement.NativeAdSession lorlevikSession;
    @NonNull
    private final LogWriter log;
    
    /** verificationNotExecutedイベントをリソース読み込み失敗時に送信する為に必要 */
    @NonNull
    private final AdEventTracker tracker;
    /**
     * Factories for SDK objects; the test-visible constructor can replace them.
     */
    @NonNull
    private final IDependencies deps;
    /**
     * Begins as ReadyToStart; only start() moves it to Started, and only finish() moves it to
     * Destroyed.
     */
    @NonNull
    @VisibleForTesting
    State state = new State.ReadyToStart();

    /**
     * Production constructor: wires each IDependencies method straight to the matching static
     * factory in the SDK.
     */
    VideoOmsdkSessionImpl(
            @NonNull VastAd vastAd,
            @NonNull LorlevikOpenMeasurement.NativeAdSession lorlevikSession,
            @NonNull LogWriter log,
            @NonNull AdEventTracker tracker
    ) {
        this(
                vastAd,
                lorlevikSession,
                log,
                tracker,
                new IDependencies() {
                    @Override
                    public AdSessionConfiguration createAdConfig(
                            @NonNull CreativeType creativeType,
                            @NonNull ImpressionType impressionType,
                            @NonNull Owner impressionOwner,
                            @NonNull Owner mediaEventsOwner,
                            boolean isolateVerificationScripts
                    ) {
                        return AdSessionConfiguration.createAdSessionConfiguration(
                                creativeType,
                                impressionType,
                                impressionOwner,
                                mediaEventsOwner,
                                isolateVerificationScripts
                        );
                    }

                    @Override
                    public AdEvents createAdEvents(@NonNull AdSession session) {
                        return AdEvents.createAdEvents(session);
                    }

                    @Override
                    public AdSession createAdSession(
                            @NonNull AdSessionConfiguration config,
                            @NonNull AdSessionContext context
                    ) {
                        return AdSession.createAdSession(config, context);
                    }

                    @Override
                    public MediaEvents createMediaEvents(@NonNull AdSession session) {
                        return MediaEvents.createMediaEvents(session);
                    }

                    @Override
                    public VastProperties createVastPropsNonSkippable(
                            boolean isAutoPlay, @NonNull Position position) {
                        return VastProperties.createVastPropertiesForNonSkippableMedia(
                                isAutoPlay, position);
                    }

                    @Override
                    public VastProperties createVastPropsSkippable(
                            float skipOffset, boolean autoPlay, @NonNull Position position) {
                        return VastProperties.createVastPropertiesForSkippableMedia(
                                skipOffset,
                                autoPlay,
                                position
                        );
                    }
                }
        );
    }

    /**
     * Takes the factories explicitly; the state still begins as ReadyToStart.
     */
    @VisibleForTesting
    VideoOmsdkSessionImpl(
            @NonNull VastAd vastAd,
            @NonNull LorlevikOpenMeasurement.NativeAdSession lorlevikSession,
            @NonNull LogWriter log,
            @NonNull AdEventTracker tracker,
            @NonNull IDependencies deps
    ) {
        this.vastAd = vastAd;
        this.lorlevikSession = lorlevikSession;
        this.log = log;
        this.tracker = tracker;
        this.deps = deps;
    }

    /**
     * Builds the ad and media event objects from the session through the given factories before
     * creating the Started state.
     */
    @VisibleForTesting
    static State.Started newStarted(
            @NonNull AdSession session,
            @NonNull LorlevikOpenMeasurement.NativeAdSession lorlevikSession,
            @NonNull IDependencies deps,
            float videoDuration,
            float videoSkippableOffset
    ) {
        return newStarted(
                session,
                lorlevikSession,
                deps.createAdEvents(session),
                deps.createMediaEvents(session),
                videoDuration,
                videoSkippableOffset
        );
    }

    /**
     * Reads the native session's verification-not-executed events and stores them in the new state
     * as they are at the moment start() runs.
     */
    private static State.Started newStarted(
            @NonNull AdSession session,
            @NonNull LorlevikOpenMeasurement.NativeAdSession lorlevikSession,
            @NonNull AdEvents adEvents,
            @NonNull MediaEvents mediaEvents,
            float videoDuration,
            float videoSkippableOffset
    ) {
        return new State.Started(
                session,
                lorlevikSession.getVerificationNotExecutedEvents(),
                adEvents,
                mediaEvents,
                videoDuration,
                videoSkippableOffset
        );
    }

    @Override
    public void start() {
        // A second start(), or a start() after finish(), creates no new session; it reports the
        // wrong-state error with the message "Started" or "Destroyed".
        if (!(state instanceof State.ReadyToStart)) {
            raiseStateError();
            return;
        }
        // Configures a video creative whose impression counts at begin-to-render, with both
        // impression and media events owned by the native layer and verification scripts not
        // isolated.
        AdSession adSession = deps.createAdSession(
                deps.createAdConfig(
                        CreativeType.VIDEO,
                        ImpressionType.BEGIN_TO_RENDER,
                        Owner.NATIVE,
                        Owner.NATIVE,
                        false
                ),
                lorlevikSession.getAdSessionContext()
        );
        // The ad and media event objects are created from the session before adSession.start()
        // runs. intValue() drops any fraction, so a duration of 30.9 is stored as 30.0, and a
        // missing skipoffset becomes 0.
        this.state = newStarted(
                adSession,
                this.lorlevikSession,
                this.deps.createAdEvents(adSession),
                this.deps.createMediaEvents(adSession),
                this.vastAd.creative.linear.duration.intValue(),
                this.vastAd.creative.linear.skipoffset != null ? this.vastAd.creative.linear.skipoffset.intValue() : 0
        );
        // Runs after the state change, so if this call throws, the object stays Started and
        // finish() will still try to end the SDK session.
        adSession.start();
    }

    @Override
    public void finish() {
        // The finally block makes Destroyed the outcome even if the SDK's finish() throws; the
        // exception still propagates to the caller.
        try {
            if (this.state instanceof State.Started) {
                this.log.debug(TAG, "Finishing session...");
                ((State.Started) this.state).omAdSession.finish();
            } else {
                // Reached from ReadyToStart as well as from Destroyed; either way the object ends
                // Destroyed, so a later start() is rejected.
                this.log.debug(TAG, "Session already finished.");
            }
        } finally {
            this.state = new State.Destroyed();
        }
    }

    @Override
    public void finishWithLoadError() {
        log.debug(TAG, "Finish w/ ERROR_DURING_RESOURCE_LOAD.");
        // The macros are built before the state check, with the basic set and the resource-load
        // verification reason merged in.
        final MacroKeyValue macroKv = new MacroKeyValue();
        MacroKeyValue.mergeBasic(macroKv);
        MacroKeyValue.mergeAdVerification(
                macroKv,
                AdVerificationErrorReason.ERROR_DURING_RESOURCE_LOAD);
        // Only in Started are the tracking events sent and the session finished; in any other
        // state nothing is sent, the state is left as it is, and the wrong-state error is raised.
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                tracker.sendTrackingEvents(
                        started.verificationNotExecutedEvents,
                        macroKv
                );
                // Finishing here moves the object to Destroyed, so any later event call is
                // rejected.
                finish();
            }
        });
    }

    @Override
    public void registerAdView(@NonNull final View view) {
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omAdSession.registerAdView(view);
            }
        });
    }

    @Override
    public void addFriendlyObstruction(
            @NonNull final View view, @NonNull final FriendlyObstructionPurpose purpose) {
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // Passes null as the obstruction's detailed reason.
                started.omAdSession.addFriendlyObstruction(
                        view, purpose, null);
            }
        });
    }

    @Override
    public void raiseError(@NonNull ErrorType type, @NonNull String message) {
        log.debug(TAG, "Error raised.");
        // Only a Started state has an SDK session to receive the error; before start() or after
        // finish(), the error is only logged at error level.
        final AdSession adSession = (state instanceof State.Started) ? ((State.Started) state).omAdSession : null;
        if (adSession != null) {
            adSession.error(type, message);
            // Logged only as a warning, because the SDK has already received the error.
            log.warn(TAG, String.format(Locale.ROOT, "%s: %s", type.toString(), message));
        } else {
            log.error(TAG, String.format(Locale.ROOT, "[AdSession not defined] %s: %s", type.toString(), message));
        }
    }

    @Override
    public void raiseError(@NonNull ErrorType type, @NonNull ErrorContainer errorContainer) {
        // Folds the container's code and message into one string; for example, code 303 with the
        // message "No ad" becomes "303: No ad".
        raiseError(type, String.format(
                Locale.ROOT, "%d: %s",
                errorContainer.errorCode.value, errorContainer.message));
    }

    @Override
    public void addErrorCallback(@NonNull ErrorCallback callback) {
        // There is no duplicate check, so a callback added twice is called twice for each
        // wrong-state error.
        this.errorCallbacks.add(callback);
    }

    @Override
    public void removeErrorCallback(@NonNull ErrorCallback callback) {
        // Each call removes one occurrence, matched by equals.
        this.errorCallbacks.remove(callback);
    }

    @Override
    public void notifyImpressionOccurred() {
        log.debug(TAG, "notifyImpressionOccurred");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omAdEvents.impressionOccurred();
            }
        });
    }

    @Override
    public void notifyLoaded(final boolean isSkippable) {
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // Both variants declare autoplay and a standalone position; only the skippable one
                // uses the offset saved in start(), so a skipoffset of 5 is passed as 5.0.
                final VastProperties props = isSkippable ?
                        deps.createVastPropsSkippable(started.videoSkippableOffset, true, Position.STANDALONE) :
                        deps.createVastPropsNonSkippable(true, Position.STANDALONE);
                // Calls the private overload, which checks the state again before sending loaded.
                notifyLoaded(props);
            }
        });
    }

    private void notifyLoaded(@NonNull final VastProperties vastProps) {
        log.debug(TAG, "notifyLoaded");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omAdEvents.loaded(vastProps);
            }
        });
    }

    @Override
    public void notifyPlayerComplete() {
        log.debug(TAG, "notifyPlayerComplete");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.complete();
            }
        });
    }

    @Override
    public void notifyPlayerFirstQuartile() {
        log.debug(TAG, "notifyPlayerFirstQuartile");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.firstQuartile();
            }
        });
    }

    @Override
    public void notifyPlayerMidpoint() {
        log.debug(TAG, "notifyPlayerMidpoint");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.midpoint();
            }
        });
    }

    @Override
    public void notifyPlayerStarted(final float initialVolume) {
        log.debug(TAG, "notifyPlayerStarted");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // The duration comes from the Started state rather than from the caller; only the
                // volume is passed in.
                started.omMediaEvents.start(started.videoDuration, initialVolume);
            }
        });
    }

    @Override
    public void notifyPlayerThirdQuartile() {
        log.debug(TAG, "notifyPlayerThirdQuartile");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.thirdQuartile();
            }
        });
    }

    @Override
    public void notifyPlayerMute() {
        log.debug(TAG, "notifyPlayerMute");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // Mute is reported as volume 0 and unmute as volume 1, not as the player's actual
                // level.
                started.omMediaEvents.volumeChange(0f);
            }
        });
    }

    @Override
    public void notifyPlayerUnmute() {
        log.debug(TAG, "notifyPlayerUnmute");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.volumeChange(1f);
            }
        });
    }

    @Override
    public void notifyPlayerSkipped() {
        log.debug(TAG, "notifyPlayerSkipped");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.skipped();
            }
        });
    }

    @Override
    public void notifyClickthroughInteraction() {
        log.debug(TAG, "notifyClickthroughInteraction");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.adUserInteraction(InteractionType.CLICK);
            }
        });
    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {
        log.debug(TAG, "notifyPlayerPauseByUserInteraction");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.pause();
            }
        });
    }

    @Override
    public void notifyPlayerResumeByUserInteraction() {
        log.debug(TAG, "notifyPlayerResumeByUserInteraction");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                started.omMediaEvents.resume();
            }
        });
    }

    @Override
    public void notifyPlayerEnterFullscreen() {
        log.debug(TAG, "notifyPlayerEnterFullscreen");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // Entering fullscreen sends two player-state changes in this order: EXPANDED, then
                // FULLSCREEN.
                started.omMediaEvents.playerStateChange(PlayerState.EXPANDED);
                started.omMediaEvents.playerStateChange(PlayerState.FULLSCREEN);
            }
        });
    }

    @Override
    public void notifyPlayerExitFullscreen() {
        log.debug(TAG, "notifyPlayerExitFullscreen");
        useStartedState(new StateCallback() {
            @Override
            public void sessionStarted(@NonNull State.Started started) {
                // Leaving fullscreen sends NORMAL, then COLLAPSED.
                started.omMediaEvents.playerStateChange(PlayerState.NORMAL);
                started.omMediaEvents.playerStateChange(PlayerState.COLLAPSED);
            }
        });
    }

    /**
     * The single gate for every operation that needs Started: the callback gets the cast state,
     * and in any other state the wrong-state error path runs instead and the callback never runs.
     */
    private void useStartedState(@NonNull StateCallback callback) {
        if (state instanceof State.Started) {
            callback.sessionStarted((State.Started) state);
        } else {
            raiseStateError();
        }
    }

    private void raiseStateError() {
        // Sends the current state's name through raiseError, which reaches the SDK only when the
        // state is Started (for example, on a second start()), then passes the same name to each
        // listener in order.
        raiseError(ErrorType.GENERIC, state.toString());
        for (int i = 0; i < errorCallbacks.size(); i++) {
            errorCallbacks.get(i).onError(state.toString());
        }
    }

    /**
     * Wraps each SDK static factory this class uses, so a caller of the test constructor can
     * supply its own objects.
     */
    @VisibleForTesting
    interface IDependencies {
        AdSessionConfiguration createAdConfig(
                @NonNull final CreativeType creativeType,
                @NonNull final ImpressionType impressionType,
                @NonNull final Owner impressionOwner,
                @NonNull final Owner mediaEventsOwner,
                final boolean isolateVerificationScripts
        );

        AdSession createAdSession(
                @NonNull final AdSessionConfiguration config,
                @NonNull final AdSessionContext context
        );

        AdEvents createAdEvents(@NonNull final AdSession session);

        MediaEvents createMediaEvents(@NonNull final AdSession session);

        VastProperties createVastPropsSkippable(
                final float skipOffset,
                final boolean autoPlay,
                @NonNull final Position position
        );

        VastProperties createVastPropsNonSkippable(
                final boolean autoPlay,
                @NonNull final Position position
        );
    }
    
    /**
     * One-method callback that useStartedState runs with the current Started state.
     */
    private interface StateCallback {
        void sessionStarted(@NonNull State.Started started);
    }
}
