package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served by Maven Central): only the members VastPlayer and the fullscreen video activity call. */
/*
 * It decodes nothing: it is made for a media of a known duration, and while it is set to play its
 * position runs with the main looper's clock, until it reaches the duration and reports
 * STATE_ENDED. Listeners hear on the main looper.
 */
public class SimpleExoPlayer implements Player {
    private final long durationMs;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (playWhenReady && getCurrentPosition() >= durationMs) {
                pause();
                for (Listener listener : listeners) listener.onPlayerStateChanged(false, STATE_ENDED);
            }
        }
    };
    private boolean playWhenReady;
    private long positionMs;
    private long startedAt;
    private boolean released;

    public SimpleExoPlayer(long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignored, since nothing plays here; ExoPlayer scales its audio output by this value.
     */
    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void release() {
        pause();
        released = true;
        listeners.clear();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Never IDLE or BUFFERING here, unlike ExoPlayer before prepare or while loading.
     */
    @Override
    public int getPlaybackState() {
        return getCurrentPosition() < durationMs ? STATE_READY : STATE_ENDED;
    }

    @Override
    public long getCurrentPosition() {
        long position = playWhenReady ? positionMs + SystemClock.uptimeMillis() - startedAt : positionMs;
        return Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || playWhenReady == this.playWhenReady) return;
        if (playWhenReady) {
            startedAt = SystemClock.uptimeMillis();
            this.playWhenReady = true;
            handler.postDelayed(endCheck, durationMs - positionMs);
        } else {
            pause();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    private void pause() {
        positionMs = getCurrentPosition();
        playWhenReady = false;
        handler.removeCallbacks(endCheck);
    }
}
