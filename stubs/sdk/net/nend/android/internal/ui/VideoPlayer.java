package net.nend.android.internal.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for nend's full-screen video player: it plays a downloaded video by answering on the
 * main looper, started then completed when the file holds a video, failed when it is missing or
 * empty.
 */
public final class VideoPlayer {
    public interface Listener {
        void onStarted();

        void onCompleted();

        void onFailed();
    }

    private VideoPlayer() {
    }

    public static void play(Activity activity, File video, Listener listener) {
        final boolean playable = video != null && video.length() > 0;
        // Nothing plays; completion follows the start at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playable) {
                listener.onFailed();
                return;
            }
            listener.onStarted();
            listener.onCompleted();
        });
    }
}
