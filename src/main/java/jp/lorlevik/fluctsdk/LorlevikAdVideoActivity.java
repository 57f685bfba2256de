/*
 * newIntent stores the video URL in an extra. onCreate reads the URL back into a VideoView that
 * fills the activity and starts playback, and both completion and error finish the activity.
 */
package jp.lorlevik.fluctsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays a banner ad's video (MRAID playVideo) full screen, and closes when it ends or fails.
 */
public class LorlevikAdVideoActivity extends Activity {
    /**
     * The key is namespaced by package and class name.
     */
    public static final String EXTRA_URL = "jp.lorlevik.fluctsdk.LorlevikAdVideoActivity.url";

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, LorlevikAdVideoActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnCompletionListener(player -> finish());
        video.setOnErrorListener((player, what, extra) -> {
            finish();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        video.start();
    }
}
