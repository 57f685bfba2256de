/*
 * Declares the contract for one video ad's Open Measurement session and the states it moves
 * through. Callers start the session, register the ad view and friendly obstructions, report
 * playback and error events, and then finish it. The nested State classes hold what each phase
 * needs: Started carries the measurement SDK's session and event objects plus the video's duration
 * and skip offset, while ReadyToStart and Destroyed carry nothing. Error callbacks let a caller
 * hear about calls that arrive in the wrong state.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.fluctjp.adsession.AdEvents;
import com.iab.omid.library.fluctjp.adsession.AdSession;
import com.iab.omid.library.fluctjp.adsession.ErrorType;
import com.iab.omid.library.fluctjp.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.fluctjp.adsession.media.MediaEvents;

import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

/**
 * Video OMSDK のセッション情報を保持する。
 *
 * 定時イベントは常に Started 状態を挟んで呼ぶ。状態遷移は以下の通り。
 * ReadyToStart -> (start()) -> Started -> (finish()) -> Destroyed
 */
public interface IVideoOmsdkSession {
    /**
     * Receives a message when the implementation rejects a call; in the implementation shown, the
     * message is the name of the current state, such as "Destroyed".
     */
    public interface ErrorCallback {
        void onError(@NonNull String message);
    }

    public interface InitializeCallback {
        // null が指定された場合、初期化に成功したことを意味する。
        void onInitializeResult(@Nullable Throwable throwable);
    }

    // セッションを開始する。
    void start();

    // セッションを破棄する。
    void finish();

    // ビューを AdSession に登録する。
    void registerAdView(@NonNull View view);

    // SDK 外の View を計測の妨げにならないものとして登録する。
    void addFriendlyObstruction(@NonNull View view, @NonNull FriendlyObstructionPurpose purpose);

    /**
     * Reports an error to the measurement SDK while a session is running; in any other state the
     * implementation only logs it.
     */
    void raiseError(@NonNull ErrorType errorType, @NonNull String message);
    /**
     * Variant taking an ErrorContainer, whose code and message become the error text.
     */
    void raiseError(@NonNull ErrorType errorType, @NonNull ErrorContainer container);

    // コールバックの登録・解除を行う。
    void addErrorCallback(@NonNull ErrorCallback callback);
    void removeErrorCallback(@NonNull ErrorCallback callback);

    // 以降、動画再生イベントに関するメソッドを保持する。

    void notifyImpressionOccurred();

    /**
     * isSkippable picks skippable VAST properties built from the stored skip offset, or
     * non-skippable ones; both are marked as autoplay with a standalone position.
     */
    void notifyLoaded(boolean isSkippable);


    void notifyPlayerComplete();
    void notifyPlayerFirstQuartile();
    void notifyPlayerMidpoint();
    void notifyPlayerStarted(float initialVolume); // 呼び出し時のプレイヤーボリュームを渡す。
    void notifyPlayerThirdQuartile();

    // ミュートされた時に実行される。
    void notifyPlayerMute();
    // ミュートが解除された時に実行される。
    void notifyPlayerUnmute();

    // スキップされた時に実行される。
    void notifyPlayerSkipped();
    // UIでクリックされた時に実行される。
    void notifyClickthroughInteraction();

    void notifyPlayerPauseByUserInteraction();
    void notifyPlayerResumeByUserInteraction();

    // フルスクリーン状態
    void notifyPlayerEnterFullscreen();
    void notifyPlayerExitFullscreen();

    /**
     * Sends the verification-not-executed tracking events with a resource-load error reason, then
     * finishes the session.
     */
    void finishWithLoadError();

    /**
     * The private constructor means only the three nested classes can extend State, so the state
     * is always ReadyToStart, Started or Destroyed; toString gives the name used as the error
     * message for a wrong-state call.
     */
    abstract class State {
        private State() {}
        @NonNull
        @Override
        public abstract String toString();

        static class ReadyToStart extends State {
            @NonNull
            @Override
            public String toString() { return "ReadyToStart"; }
        }

        static class Destroyed extends State {
            @NonNull
            @Override
            public String toString() { return "Destroyed"; }
        }

        /**
         * Only this state carries the SDK objects, so every event method must wait until start()
         * has built it.
         */
        static class Started extends State {
            @NonNull
            final AdSession omAdSession;
            @NonNull
            final AdEvents omAdEvents;
            @NonNull
            final MediaEvents omMediaEvents;
            /**
             * Duration and skip offset hold whole-number values taken from the VAST linear
             * creative; the offset is 0 when the creative has none.
             */
            final float videoDuration;
            final float videoSkippableOffset;
            @NonNull
            final List<String> verificationNotExecutedEvents;

            Started(
                    @NonNull AdSession session,
                    @NonNull List<String> verificationNotExecutedEvents,
                    @NonNull AdEvents adEvents,
                    @NonNull MediaEvents mediaEvents,
                    float videoDuration,
                    float videoSkippableOffset
            ) {
                this.omAdSession = session;
                this.verificationNotExecutedEvents = verificationNotExecutedEvents;
                this.omAdEvents = adEvents;
                this.omMediaEvents = mediaEvents;
                this.videoDuration = videoDuration;
                this.videoSkippableOffset = videoSkippableOffset;
            }

            @NonNull
            @Override
            public String toString() { return "Started"; }
        }
    }
}
