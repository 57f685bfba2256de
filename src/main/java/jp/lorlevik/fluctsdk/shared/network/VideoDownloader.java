package jp.lorlevik.fluctsdk.shared.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.lorlevik.fluctsdk.shared.io.CacheService;

/**
 * Downloads a video into the CacheService (on the caller's thread, never the main one); a video
 * already cached is not fetched again.
 */
public class VideoDownloader {
    /** The cached file's path; throws when the video can't be fetched. */
    public String download(String url, CacheService cacheService) throws IOException {
        // A cached URL returns at once, with no network request.
        String path = cacheService.getFile(url);
        if (path != null) {
            return path;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 seconds each for connecting and for every read; when one runs out, a
        // SocketTimeoutException (an IOException) is thrown.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            cacheService.put(url, in);
        } finally {
            connection.disconnect();
        }
        // Read back after put, so a put that stored nothing becomes an IOException instead of a
        // null path.
        path = cacheService.getFile(url);
        if (path == null) {
            throw new IOException("Not cached: " + url);
        }
        return path;
    }
}
