/*
 * Plays a native video ad's file and turns its progress into VAST events for one listener.
 * setResource and setListener must be called before init, which queues the VAST progress offsets,
 * adds a TextureView and prepares a MediaPlayer asynchronously. A play request is kept in
 * playRequested and takes effect once the player is prepared. While the video plays, a main-looper
 * poll reads the position every POLL_INTERVAL_MILLIS and fires the quartiles, the skip point and
 * each reached offset, each once. currentTime keeps the last position across pause and release.
 */
package jp.lorlevik.fluctsdk.shared;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastHasOffsetTracking;

/**
 * Plays a native video ad's downloaded file with MediaPlayer on a TextureView, and tells its
 * listener the VAST progress: ready, started, the quartiles, complete, the progress offsets, the
 * skip offset, errors. The position is polled every POLL_INTERVAL_MILLIS while it plays.
 */
public class VideoView extends FrameLayout {
    public static final long POLL_INTERVAL_MILLIS = 100;

    public enum SoundState {
        /**
         * Player volumes, set on both channels: 0 mutes, 0.3 ducks, 1 is full volume.
         */
        OFF(0f), ON_DUCK(0.3f), ON_FULL(1f);

        final float volume;

        SoundState(float volume) {
            this.volume = volume;
        }
    }

    public static class VideoResources {
        public final String cacheKey;
        public final String videoSource;
        public final VastAd vastAd;

        public VideoResources(String cacheKey, String videoSource, VastAd vastAd) {
            this.cacheKey = cacheKey;
            this.videoSource = videoSource;
            this.vastAd = vastAd;
        }
    }

    public interface Listener {
        void videoViewBecameReady(int currentTime);

        void videoViewBecameSkippable();

        void videoViewEnded();

        void videoViewStarted();

        void videoViewReachedFirstQuartile();

        void videoViewReachedMidpoint();

        void videoViewReachedThirdQuartile();

        void videoViewReachedComplete();

        void videoViewFailedReady(Exception e);

        void videoViewErrorOccurred(ErrorContainer errorContainer, List<String> customErrorUrls);

        void videoViewReachedProgressOffset(List<String> progressUrls);

        void videoViewUpdatedCurrentTime(int currentTime);

        void onVideoViewDestroyed(int lastCurrentTimeMilliSeconds);
    }

    /**
     * The poll runs on the main looper, so every listener callback from update comes on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private VideoResources resources;
    private Listener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playRequested;
    private int currentTime;
    private SoundState soundState = SoundState.OFF;
    /** Quartiles fired so far: 0 none, 1 start, ..., 5 complete. */
    private int quartilesFired;
    private boolean skippableFired;
    /**
     * Progress offsets not yet reached; init fills the list and update empties it as each offset
     * is reported, so every offset is reported once per init.
     */
    private final List<VastHasOffsetTracking> pendingOffsets = new ArrayList<>();

    public VideoView(Context context) {
        super(context);
    }

    public void setResource(VideoResources resources) {
        this.resources = resources;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Prepares the player for the resource's file; the listener hears videoViewBecameReady. */
    public void init() {
        pendingOffsets.clear();
        pendingOffsets.addAll(resources.vastAd.getOffsetTrackingEventUris("progress"));
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preparePlayer();
    }

    private void preparePlayer() {
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Seeks to the saved position and applies the saved sound state, since both may have
            // been set before the player was ready.
            mp.seekTo(currentTime);
            setSoundState(soundState);
            listener.videoViewBecameReady(currentTime);
            if (playRequested) play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(poll);
            // At the end currentTime becomes the duration, and any quartile not yet fired, up to
            // complete, fires before videoViewEnded.
            currentTime = mp.getDuration();
            fireQuartiles(5);
            listener.videoViewEnded();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(poll);
            listener.videoViewErrorOccurred(new ErrorContainer(ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR,
                    "MediaPlayer error " + what + "/" + extra), resources.vastAd.errors);
            // Returning true marks the error as handled, so MediaPlayer doesn't also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(resources.videoSource);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad source or a failed prepareAsync call is reported as not ready rather than as a
            // VAST error.
            listener.videoViewFailedReady(e);
        }
    }

    public void play() {
        // The request is recorded even when the player isn't prepared, so the prepared listener
        // can start playback later.
        playRequested = true;
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) return;
        mediaPlayer.start();
        // Removing before posting keeps only one poll chain running.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void pause() {
        playRequested = false;
        handler.removeCallbacks(poll);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Saving the position lets a later seekToCurrentTime or re-preparation resume from
            // here.
            currentTime = mediaPlayer.getCurrentPosition();
        }
    }

    /** Back to the start, to play again after the end. */
    public void resetPosition() {
        currentTime = 0;
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(0);
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /** Seeks to the last known position (after the screen came back on). */
    public void seekToCurrentTime() {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(currentTime);
    }

    public void setSoundState(SoundState soundState) {
        this.soundState = soundState;
        if (mediaPlayer != null && prepared) mediaPlayer.setVolume(soundState.volume, soundState.volume);
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacks(poll);
        if (mediaPlayer != null) {
            // The position is only read from a prepared player; the released player is dropped, so
            // later calls skip it.
            if (prepared) currentTime = mediaPlayer.getCurrentPosition();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseMediaPlayer();
        if (listener != null) listener.onVideoViewDestroyed(currentTime);
    }

    private void update() {
        if (mediaPlayer == null || !prepared) return;
        currentTime = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        listener.videoViewUpdatedCurrentTime(currentTime);
        // Start fires as soon as the position passes 0, even when the duration is not yet known.
        if (currentTime > 0) fireQuartiles(1);
        // The quartile reached is 1 + 4 × position / duration in integer steps. With a 20000 ms
        // video, 5000 ms gives 2 (first quartile), 10000 ms gives 3 (midpoint) and 15000 ms gives
        // 4; fireQuartiles caps the value at 5.
        if (duration > 0) fireQuartiles(1 + 4 * currentTime / duration);
        Integer skipoffset = resources.vastAd.creative != null ? resources.vastAd.creative.linear.skipoffset : null;
        // skipoffset is in seconds and the position in milliseconds: a skipoffset of 5 fires
        // videoViewBecameSkippable once, at 5000 ms or later.
        if (!skippableFired && skipoffset != null && currentTime >= skipoffset * 1000) {
            skippableFired = true;
            listener.videoViewBecameSkippable();
        }
        List<String> reached = new ArrayList<>();
        // Iterates over a copy so that reached offsets can be removed from the pending list; all
        // offsets reached in one poll go to the listener in one list.
        for (VastHasOffsetTracking offset : new ArrayList<>(pendingOffsets)) {
            if (currentTime >= offset.offset) {
                reached.add(offset.uri);
                pendingOffsets.remove(offset);
            }
        }
        if (!reached.isEmpty()) listener.videoViewReachedProgressOffset(reached);
        // The poll reschedules itself only while the player is playing; a paused or finished
        // player ends the chain until play posts it again.
        if (mediaPlayer.isPlaying()) handler.postDelayed(poll, POLL_INTERVAL_MILLIS);
    }

    /** Fires each quartile callback up to the given one (1 start ... 5 complete) that hasn't fired. */
    private void fireQuartiles(int upTo) {
        // Catches up on skipped quartiles: a jump from none to 3 calls started, first quartile and
        // midpoint in that order. Since quartilesFired only grows, each callback fires at most
        // once per view.
        while (quartilesFired < Math.min(upTo, 5)) {
            quartilesFired++;
            switch (quartilesFired) {
                case 1: listener.videoViewStarted(); break;
                case 2: listener.videoViewReachedFirstQuartile(); break;
                case 3: listener.videoViewReachedMidpoint(); break;
                case 4: listener.videoViewReachedThirdQuartile(); break;
                default: listener.videoViewReachedComplete(); break;
            }
        }
    }
}
