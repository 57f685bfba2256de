package jp.lorlevik.fluctsdk.shared.io;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.io.DiskFifoCache;

/**
 * The SDK's file cache for downloaded videos: an app.io.DiskFifoCache in the app's cache directory,
 * keyed by URL (stored under the URL's SHA-1, which fits DiskFifoCache's key rule).
 */
public class CacheService {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size limit given to DiskFifoCache.
     */
    public static final long MAX_SIZE = 100L * 1024 * 1024;

    private final DiskFifoCache cache;

    public CacheService(Context context) {
        File directory = new File(context.getCacheDir(), "lorlevik_video");
        // The result is ignored; an existing directory is fine.
        directory.mkdirs();
        cache = new DiskFifoCache(directory, MAX_SIZE);
    }

    /** The cached file's path for url, or null. */
    public String getFile(String url) {
        return cache.getFile(key(url));
    }

    public void put(String url, InputStream in) throws IOException {
        cache.put(key(url), in);
    }

    public void remove(String url) {
        cache.remove(key(url));
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            // %040x pads to 40 hex digits, because BigInteger drops leading zeros; a digest
            // starting with byte 0x00 would otherwise give 38 digits.
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
