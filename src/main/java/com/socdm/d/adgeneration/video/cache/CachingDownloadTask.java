package com.socdm.d.adgeneration.video.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a media URL into the disk cache off the main thread (a part file, renamed when whole), then tells
 * its listener whether it succeeded. A URL already cached is not downloaded again.
 */
public class CachingDownloadTask extends AsyncTask<String, Void, Boolean> {

    public interface CachingDownloadTaskListener {
        void onComplete(boolean result);
    }

    private final CachingDownloadTaskListener listener;

    public CachingDownloadTask(Context context, CachingDownloadTaskListener listener) {
        CacheService.initialize(context);
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first URL is used; any others are ignored.
        String url = urls[0];
        // Counts as a success without touching the network.
        if (CacheService.containsKeyDiskCache(url)) {
            return true;
        }
        File file = CacheService.fileFor(url);
        // Written under a separate name, so containsKeyDiskCache never sees a half-written file.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            LogUtils.e("Download failed: " + url, e);
            // The partial file is removed so a later try starts over.
            part.delete();
            return false;
        }
        // Success only if the rename succeeds; a failed rename reports false.
        return part.renameTo(file);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.onComplete(result);
    }
}
