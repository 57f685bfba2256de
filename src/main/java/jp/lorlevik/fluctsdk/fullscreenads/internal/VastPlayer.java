/*
 * Plays one VastAd in an ExoPlayer Player shown in a PlayerView, and reports readiness, end,
 * errors and VAST tracking points to a Listener. Player callbacks drive a small state machine that
 * goes from INITIALIZED to LOADED to ENDED, and release() can set RELEASED from any state. A
 * STATE_READY callback counts only after prepare() has passed its checks. onReady then builds a
 * VastProgressTracker from the player's duration and the ad's offset tracking entries. play() and
 * pause() start and stop the player and that tracker together.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikUtils;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastHasOffsetTracking;

/**
 * プレイヤーを表すクラス
 */
class VastPlayer {
    private static final String TAG = "VastPlayer";

    @NonNull
    private final PlayerView playerView;
    /**
     * Not final because release() sets it to null; getCurrentTime, play, pause and the tracker
     * delegate all check for that null.
     */
    private Player exoPlayer;
    @NonNull
    private final Handler handler;
    @NonNull
    private final Listener listener;
    @NonNull
    private final VastAd vastAd;

    /**
     * onReady moves INITIALIZED to LOADED and onEnded moves LOADED to ENDED; release() sets
     * RELEASED from any state, and no code leaves RELEASED.
     */
    private enum State {
        INITIALIZED, LOADED, ENDED, RELEASED
    }

    @NonNull
    private State state = State.INITIALIZED;

    /**
     * Set by prepare() once its checks pass; until then a STATE_READY callback only logs, so
     * readiness reached before prepare() is not reported.
     */
    private boolean prepareRequested = false;

    public VastPlayer(@NonNull PlayerView playerView, @NonNull Player exoPlayer, @NonNull final Handler handler, @NonNull Listener listener, @NonNull VastAd vastAd) {
        this.playerView = playerView;
        this.exoPlayer = exoPlayer;
        this.handler = handler;
        this.listener = listener;
        this.vastAd = vastAd;

        // setSoundState reads the exoPlayer field, so it has to follow the assignment above;
        // ON_FULL sets the starting volume to 1.0.
        this.exoPlayer.addListener(eventListener);
        this.setSoundState(SoundState.ON_FULL);

        this.playerView.setPlayer(this.exoPlayer);
    }

    /**
     * プレイヤーのイベントリスナ
     */
    private final Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 1: idle, 2: buffering, 3: ready, 4: ended
            switch (playbackState) {
                case Player.STATE_IDLE:
                    LorlevikInternalLog.d(TAG, "Video Idle");
                    break;
                case Player.STATE_BUFFERING:
                    LorlevikInternalLog.d(TAG, "Video Buffering");
                    break;
                case Player.STATE_READY:
                    LorlevikInternalLog.d(TAG, "Video Ready");
                    // Without an earlier prepare() call this ready state is ignored; prepare()
                    // itself handles a player that is already ready.
                    if (prepareRequested) {
                        onReady();
                    }
                    break;
                case Player.STATE_ENDED:
                    // onEnded ignores this unless the state is LOADED, so an end that comes before
                    // readiness or after release is only logged.
                    onEnded();
                    break;
                default:
                    throw new IllegalStateException("Anomaly pattern detected!");
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // release() runs first, which sets RELEASED and stops the tracker before the listener
            // hears of the error, so play or pause called from the listener is skipped. The ad's
            // error URLs go out with a general linear error code and the player's message.
            release();
            listener.vastPlayerErrorOccurred(
                new ErrorContainer(
                    ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR,
                    error.getMessage()
                ),
                vastAd.errors
            );
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            LorlevikInternalLog.d(TAG, String.format(Locale.ROOT, "Timeline and/or manifest changed by reason of %d", reason));
        }
    };

    /**
     * 動画が再生完了時に呼び出される
     */
    private void onEnded() {
        // Only LOADED may end, and nothing returns to LOADED afterwards, so vastPlayerEnded is
        // sent at most once.
        if (this.state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT, "end is not permitted, current state is %s", this.state));
            return;
        }
        this.state = State.ENDED;
        this.listener.vastPlayerEnded();
    }

    /**
     * 動画が再生待機になったときに呼び出される
     */
    private void onReady() {
        // The INITIALIZED check makes this run at most once, even if both prepare() and a
        // STATE_READY callback reach it, or the player buffers and becomes ready again.
        if (this.state != State.INITIALIZED) {
            return;
        }
        // The state and the tracker are both set here before the listener is told, so a play()
        // call from vastPlayerBecameReady finds the tracker in place.
        this.state = State.LOADED;
        this.configureProgressTracker();
        this.listener.vastPlayerBecameReady();
    }

    /**
     * 進捗率をトラッキングするクラスに指定する委譲オブジェクト
     */
    @NonNull
    private final VastProgressTracker.VideoPlayer progressVideoPlayerDelegate = new VastProgressTracker.VideoPlayer() {
        @Override
        public long getCurrentPosition() {
            // Called from the tracker loop; release() stops the tracker before clearing exoPlayer,
            // so a stopped loop returns before it reaches this.
            if (exoPlayer == null) {
                throw new IllegalStateException("Player already released");
            }

            return exoPlayer.getCurrentPosition();
        }
    };

    /**
     * 動画の進捗状態のリスナ
     */
    @NonNull
    private final VastProgressTracker.Listener progressListener = new VastProgressTracker.Listener() {
        // Each callback logs and passes the event straight to the outer Listener, without checking
        // the player state.
        @Override
        public void videoViewStarted() {
            LorlevikInternalLog.d(TAG, "videoViewStarted");

            listener.vastPlayerStarted();
        }

        @Override
        public void videoViewReachedFirstQuartile() {
            LorlevikInternalLog.d(TAG, "videoViewReachedFirstQuartile");

            listener.vastPlayerReachedFirstQuartile();
        }

        @Override
        public void videoViewReachedMidpoint() {
            LorlevikInternalLog.d(TAG, "videoViewReachedMidpoint");

            listener.vastPlayerReachedMidpoint();
        }

        @Override
        public void videoViewReachedThirdQuartile() {
            LorlevikInternalLog.d(TAG, "videoViewReachedThirdQuartile");

            listener.vastPlayerReachedThirdQuartile();
        }

        @Override
        public void videoViewReachedComplete() {
            LorlevikInternalLog.d(TAG, "videoViewReachedComplete");

            listener.vastPlayerReachedComplete();
        }

        @Override
        public void videoViewReachedProgressOffset(@NonNull List<String> uris) {
            LorlevikInternalLog.d(TAG, "videoViewReachedProgressOffset");

            listener.vastPlayerReachedProgressOffset(uris);
        }
    };

    /**
     * Null until onReady calls configureProgressTracker; release() checks for null, while play and
     * pause depend on the LOADED state, which is set in the same method that creates it.
     */
    @Nullable
    private VastProgressTracker progressTracker;

    /**
     * プログラス設定をする
     */
    private void configureProgressTracker() {
        // The quartile offsets are taken from the duration once the player is ready. For a 20000 ms video
        // they are 0, 5000, 10000, 15000 and 20000.
        this.progressTracker = new VastProgressTracker(
                this.progressListener,
                this.progressVideoPlayerDelegate,
                new HandlerDispatcher(this.handler),
                this.exoPlayer.getDuration()
        );

        // Built from the ad's progress and timeSpentViewing offset entries; each entry is
        // registered on the tracker as a custom offset.
        List<VastHasOffsetTracking> allOffsets = LorlevikUtils.createList(
            vastAd.getOffsetTrackingEventUris("progress"),
            vastAd.getOffsetTrackingEventUris("timeSpentViewing")
        );

        for (VastHasOffsetTracking entries : allOffsets) {
            // The offset is narrowed with intValue() and compared with player positions in
            // milliseconds; an entry at 3000 fires on the first tick at or past 3000.
            this.progressTracker.addCustomProgress(entries.offset.intValue(), entries.uri);
        }
    }

    /**
     * プレイヤーのミュートレベル
     */
    public enum SoundState {
        /**
         * Each volume is passed to Player.setVolume, where 0.0 is silent and 1.0 is full; ON_DUCK
         * plays at 0.3.
         */
        OFF(0.0f),
        ON_DUCK(0.3f),
        ON_FULL(1.0f);

        private final float volume;

        SoundState(float volume) {
            this.volume = volume;
        }

        float getVolume() {
            return this.volume;
        }
    }

    /**
     * 現在の再生位置を取得する
     * (プレイヤーがリリース済みの場合は 0 を返す)
     *
     * @return 再生位置(ms)
     */
    public long getCurrentTime() {
        // After release() there is no player to ask, so 0 is returned.
        if (this.exoPlayer == null) {
            return 0L;
        }
        return this.exoPlayer.getCurrentPosition();
    }

    /**
     * プレイヤーが再生完了状態(終了)かどうかの判定を行う
     *
     * @return 再生完了状態(終了)ならtrue
     */
    public boolean isEnded() {
        return this.state == State.ENDED;
    }

    /**
     * プレイヤーがリリース状態かどうかの判定を行う
     *
     * @return リリース状態ならtrue
     */
    public boolean isReleased() {
        return this.state == State.RELEASED;
    }

    /**
     * プレイヤーのミュートレベルを設定する
     * @param soundState プレイヤーのミュートレベル
     */
    public void setSoundState(SoundState soundState) {
        this.exoPlayer.setVolume(soundState.getVolume());
    }

    /**
     * プレイヤーのポーズ処理
     * 再生待機状態ではないときにリクエストされた場合、処理をスキップする
     */
    public void pause() {
        // Only LOADED allows pausing, so a pause before readiness, after the end or after release
        // is logged and skipped.
        if (this.state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT, "pause is not permitted, current state is %s", this.state));
            return;
        }

        if (exoPlayer == null) {
            throw new IllegalStateException("Player already released");
        }

        this.exoPlayer.setPlayWhenReady(false);
        // The tracker stops with the player, so no quartile or offset events fire while paused;
        // play() restarts its loop.
        this.progressTracker.stop();
    }

    /**
     * プレイヤーの再生処理。再生待機から再生を開始する
     * 再生待機状態ではないときにリクエストされた場合、処理をスキップする
     */
    public void play() {
        if (this.state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT, "play is not permitted, current state is %s", this.state));
            return;
        }

        if (exoPlayer == null) {
            throw new IllegalStateException("Player already released");
        }

        // Playback and the tracker's polling loop start together, and the tracker reads the
        // player's position on each tick.
        this.exoPlayer.setPlayWhenReady(true);
        this.progressTracker.start();
    }

    /**
     * 再生準備
     */
    public void prepare() {
        // The three checks reject a player that is already playing, still loading or past position
        // 0. Each reports vastPlayerFailedReady and leaves prepareRequested false, so a later
        // STATE_READY is ignored.
        if (this.exoPlayer.getPlayWhenReady()) {
            this.listener.vastPlayerFailedReady(new IllegalArgumentException("Started player instance not allowed"));
            return;
        }

        if (this.exoPlayer.isLoading()) {
            this.listener.vastPlayerFailedReady(new IllegalArgumentException("Uncompleted player instance not allowed"));
            return;
        }

        if (this.exoPlayer.getCurrentPosition() > 0) {
            this.listener.vastPlayerFailedReady(new IllegalArgumentException("Started player instance not allowed"));
            return;
        }

        // Ready is reported only once the player reaches the ready state, so the tracker gets the real duration.
        this.prepareRequested = true;
        // A player that is already ready may send no further STATE_READY callback, so onReady is
        // called directly here.
        if (this.exoPlayer.getPlaybackState() == Player.STATE_READY) {
            this.onReady();
        }
    }

    /**
     * プレイヤーのリリース処理
     */
    public void release() {
        // RELEASED is set first, so any later play, pause or onEnded call is skipped.
        this.state = State.RELEASED;

        if (this.progressTracker != null) {
            // The tracker is stopped before exoPlayer is cleared, so its loop does not call the
            // delegate, which throws once the player is null.
            this.progressTracker.stop();
        }

        this.playerView.setPlayer(null);

        if (this.exoPlayer != null) {
            // The listener is removed before release, so no further callbacks reach this object;
            // clearing the field makes a second release() skip this block.
            this.exoPlayer.removeListener(this.eventListener);
            this.exoPlayer.release();
            this.exoPlayer = null;
        }
    }

    /**
     * Progress events arrive through the tracker's dispatcher; readiness, failure, end and error
     * come directly from player callbacks or prepare().
     */
    public interface Listener {
        void vastPlayerBecameReady();
        void vastPlayerFailedReady(Exception e);
        void vastPlayerEnded();
        void vastPlayerStarted();
        void vastPlayerReachedFirstQuartile();
        void vastPlayerReachedMidpoint();
        void vastPlayerReachedThirdQuartile();
        void vastPlayerReachedComplete();
        void vastPlayerReachedProgressOffset(List<String> uris);
        void vastPlayerErrorOccurred(@NonNull ErrorContainer errorContainer, @NonNull List<String> errorUrls);
    }
}
