package com.google.android.exoplayer2;

/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served by Maven Central): only the members VastPlayer and the fullscreen video activity call. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onTimelineChanged(Timeline timeline, int reason) {
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setVolume(float volume);

    void release();

    boolean isLoading();

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();
}
