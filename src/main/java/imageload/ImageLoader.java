package imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

/**
 * Downloads an image into a bitmap cache under its URL, off the main thread; an image already in
 * the cache is not fetched again. The listener hears on the main thread.
 */
public class ImageLoader {

    public interface ImageLoadListener {
        void onLoaded(LruCache<String, Bitmap> imageCache);

        void onFailure(Exception e);
    }

    public void load(final String url, final LruCache<String, Bitmap> cache, final ImageLoadListener listener) {
        // A cached image still answers through the main looper, so load never calls the listener
        // synchronously.
        if (cache.get(url) != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(cache));
            return;
        }
        new LorlevikAsyncTask<Void, Void, Exception>(LorlevikAsyncTask.Feature.AD_SERVER_REQUEST) {
            @Override
            public Exception doInBackground(Void... params) {
                try {
                    // Only a successful download enters the cache; any exception goes to
                    // onPostExecute instead.
                    cache.put(url, download(url));
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            public void onPostExecute(Exception error) {
                if (error == null) {
                    listener.onLoaded(cache);
                } else {
                    listener.onFailure(error);
                }
            }
        }.execute();
    }

    /** The image at url; throws when it can't be fetched or decoded. */
    public Bitmap download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Five-second connect and read timeouts, shorter than the SDK's HTTP client uses.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; that becomes an IOException.
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
