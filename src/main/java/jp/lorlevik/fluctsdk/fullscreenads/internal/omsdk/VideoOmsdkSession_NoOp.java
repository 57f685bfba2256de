/*
 * Implements IVideoOmsdkSession with every method body empty, so a video ad can run its whole
 * session lifecycle (start, load, player progress events, view registration, error reporting,
 * finish) while no measurement takes place. It keeps no state, so calls may come in any order and
 * any number of times with no effect.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.fluctjp.adsession.ErrorType;
import com.iab.omid.library.fluctjp.adsession.FriendlyObstructionPurpose;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

/**
 * Passing this where a session is expected lets player code call every notify method
 * unconditionally, with no branch on whether a real session exists.
 */
public class VideoOmsdkSession_NoOp implements IVideoOmsdkSession {
    @Override
    public void start() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void finishWithLoadError() {

    }

    @Override
    public void notifyLoaded(boolean isSkippable) {

    }

    @Override
    public void notifyPlayerStarted(float totalDuration) {

    }

    @Override
    public void notifyPlayerFirstQuartile() {

    }

    @Override
    public void notifyPlayerMidpoint() {

    }

    @Override
    public void notifyPlayerThirdQuartile() {

    }

    @Override
    public void notifyPlayerComplete() {

    }

    @Override
    public void notifyPlayerSkipped() {

    }

    @Override
    public void notifyPlayerUnmute() {

    }

    @Override
    public void notifyPlayerMute() {

    }

    @Override
    public void notifyPlayerEnterFullscreen() {

    }

    @Override
    public void notifyPlayerExitFullscreen() {

    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {

    }

    @Override
    public void notifyPlayerResumeByUserInteraction() {

    }

    @Override
    public void notifyImpressionOccurred() {

    }

    @Override
    public void notifyClickthroughInteraction() {

    }

    /**
     * registerAdView and addFriendlyObstruction keep no reference to the given views, so nothing
     * here holds the view hierarchy in memory.
     */
    @Override
    public void registerAdView(@NonNull View adView) {

    }

    @Override
    public void addFriendlyObstruction(@NonNull View view, @NonNull FriendlyObstructionPurpose purpose) {

    }

    /**
     * Callbacks passed here are never stored, so raiseError never reaches them, and removing one
     * that was never added has no effect.
     */
    @Override
    public void addErrorCallback(@NonNull IVideoOmsdkSession.ErrorCallback callback) {

    }

    @Override
    public void removeErrorCallback(@NonNull IVideoOmsdkSession.ErrorCallback callback) {

    }

    @Override
    public void raiseError(@NonNull ErrorType error, @NonNull String message) {

    }

    @Override
    public void raiseError(@NonNull ErrorType error, @NonNull ErrorContainer errorContainer) {

    }
}
