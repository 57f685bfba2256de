package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served by Maven Central): only the members VastPlayer and the fullscreen video activity call. */
public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
    }

    /**
     * Ignored: nothing renders, unlike ExoPlayer's PlayerView.
     */
    public void setPlayer(Player player) {
    }
}
