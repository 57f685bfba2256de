/*
 * Fetches a URL's body on a background thread and delivers it on the main thread. doInBackground
 * returns either the text or the caught exception as one Object, and onPostExecute sends it by
 * type to onSuccess or onError.
 */
package com.socdm.d.adgeneration.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs its URL off the main thread and hands the body (a String) to its listener, or the exception: a status
 * other than 200 is an IOException. A cancelled task calls no one.
 */
public class HttpURLConnectionTask extends AsyncTask<String, Void, Object> {

    /**
     * Applies to connecting and to each read separately, so a stalled server ends in an exception.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final AsyncTaskListener listener;

    public HttpURLConnectionTask(String url, AsyncTaskListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * The varargs given to execute are not read; the URL comes from the constructor.
     */
    @Override
    protected Object doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP status " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Returning the exception rather than throwing it lets it reach the listener on the
            // main thread.
            return e;
        } finally {
            // Runs on success and on failure alike, after the stream has been closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A non-200 status arrives here as its IOException; a String body goes to onSuccess.
        if (result instanceof Exception) {
            listener.onError((Exception) result);
        } else {
            listener.onSuccess(result);
        }
    }
}
