package com.google.android.exoplayer2;

/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served by Maven Central): only the members VastPlayer and the fullscreen video activity call. */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
