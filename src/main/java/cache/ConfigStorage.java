/*
 * Each getInstance call returns a new store over the jp.obnotia.vamp folder in the app's files
 * directory. It creates the folder when missing and throws CacheAccessException if that fails.
 */
package cache;

import android.content.Context;

import java.io.File;

import jp.obnotia.vamp.core.cache.CacheAccessException;

/**
 * The config cache, in the app's private files.
 */
public final class ConfigStorage extends CacheStore {
    private ConfigStorage(File directory) {
        super(directory);
    }

    public static ConfigStorage getInstance(Context context) throws CacheAccessException {
        File directory = new File(context.getFilesDir(), "jp.obnotia.vamp");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new CacheAccessException("Failed to make " + directory);
        }
        return new ConfigStorage(directory);
    }
}
