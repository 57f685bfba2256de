package jp.obnotia.vamp.ar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * Captures what a scene's SurfaceView shows into a PNG file in the screenshot folder, then hands
 * the file to the listener on the main thread; a failed capture leaves no file behind.
 */
public final class ScreenshotCapturer {
    private final String path;
    private Listener listener;

    public interface Listener {
        void onCaptured(File file);
    }

    public ScreenshotCapturer(String path) {
        this.path = path;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void capture(SurfaceView view) {
        // Named by the millisecond, so two captures in the same millisecond write to the same
        // file.
        final File file = new File(path, "vamp_ar_" + System.currentTimeMillis() + ".png");
        // Throws IllegalArgumentException when the view has zero width or height, e.g. before
        // layout.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The callback runs on the main looper, so the PNG encoding and the file write happen on
        // the main thread.
        PixelCopy.request(view, bitmap, result -> {
            if (result == PixelCopy.SUCCESS) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Logger.error("Failed to save screenshot: " + e);
                    file.delete();
                }
            }
            // Called whether the capture succeeded or not; when the copy failed or the save threw,
            // the file does not exist.
            if (listener != null) {
                listener.onCaptured(file);
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
