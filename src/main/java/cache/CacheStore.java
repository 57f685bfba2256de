package cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.obnotia.vamp.core.cache.CacheAccessException;

/**
 * A file cache in one directory: one file a key, its expiry time on the first line and the content
 * after it.
 */
public class CacheStore {
    private final File directory;

    CacheStore(File directory) {
        this.directory = directory;
    }

    public void put(CacheEntry entry, String key) throws CacheAccessException {
        // Only the first newline separates the fields, so content containing newlines reads back
        // unchanged.
        String text = entry.expiresAt + "\n" + entry.content;
        try {
            // The key is used directly as the file name, and writing replaces any earlier entry
            // for it.
            Files.write(new File(directory, key).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new CacheAccessException("Failed to write " + key + ": " + e);
        }
    }

    /**
     * @return the entry, expired or not, or null when the key was never stored
     */
    public CacheEntry get(String key) throws CacheAccessException {
        File file = new File(directory, key);
        // Expiry is not checked here; callers use isValid on the result.
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // With no newline, or a malformed number, a RuntimeException is thrown and reported as
            // a CacheAccessException like a read failure.
            int newline = text.indexOf('\n');
            return new CacheEntry(text.substring(newline + 1), Long.parseLong(text.substring(0, newline)));
        } catch (IOException | RuntimeException e) {
            throw new CacheAccessException("Failed to read " + key + ": " + e);
        }
    }
}
