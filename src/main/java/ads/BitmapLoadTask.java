/*
 * Fetches an image over the network on a background thread and passes it to an optional callback
 * on the UI thread. doInBackground opens the URL given as the first argument and decodes the
 * stream, and onPostExecute forwards the result, which is null when anything fails.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.net.URL;

/**
 * Downloads a bitmap from the URL given as first parameter and hands it to the callback.
 */
public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    private final BitmapCallback callback;

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    public BitmapLoadTask(BitmapCallback callback) {
        this.callback = callback;
    }

    /**
     * Any exception, including a malformed URL or a missing first argument, is printed and yields
     * null.
     */
    protected Bitmap loadBitmap(String... args) {

        Bitmap bmp = null;

        try {
            String urlSpec = args[0];
            URL url = new URL(urlSpec);
            bmp = BitmapFactory.decodeStream(url.openStream());

            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    protected void deliverBitmap(Bitmap result) {

        if (callback != null) {
            callback.onBitmapLoaded(result);
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {

        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverBitmap(result);
    }
}
