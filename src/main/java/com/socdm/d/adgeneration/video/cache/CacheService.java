package com.socdm.d.adgeneration.video.cache;

import android.content.Context;

import java.io.File;

/**
 * The disk cache of video media: one file a URL, under the app's cache directory.
 */
public class CacheService {

    private static File directory;

    /**
     * Synchronized and guarded, so the directory is set once however many tasks start together.
     */
    static synchronized void initialize(Context context) {
        if (directory == null) {
            directory = new File(context.getCacheDir(), "adg_video");
            directory.mkdirs();
        }
    }

    /**
     * The file is named by the URL's hash in hex, so the same URL always maps to the same file.
     */
    static File fileFor(String url) {
        return new File(directory, Integer.toHexString(url.hashCode()));
    }

    public static boolean containsKeyDiskCache(String url) {
        // False before initialize, as no directory is known yet.
        return directory != null && fileFor(url).isFile();
    }

    public static String getFilePathDiskCache(String url) {
        return fileFor(url).getAbsolutePath();
    }
}
