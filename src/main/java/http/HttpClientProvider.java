/*
 * getDefault's client runs each request on a shared cached thread pool. get opens the connection,
 * reads the whole body into memory and pairs it with the status code. The same worker thread then
 * calls onResponse, or calls onFailure with the exception text when an IOException occurs.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives the HTTP client of the SDK: HttpURLConnection on a background thread, which also runs the
 * callback.
 */
public final class HttpClientProvider {
    /**
     * Applies separately to connecting and to each read, not to the request as a whole.
     */
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * Idle threads are reused, and new ones are created without limit while all are busy.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpClientProvider() {
    }

    public static HttpClient getDefault() {
        return (url, callback) -> executor.execute(() -> {
            HttpResponse response;
            try {
                response = get(url);
            } catch (IOException e) {
                callback.onFailure(e.toString());
                // Returning here keeps a failed request from also calling onResponse.
                return;
            }
            callback.onResponse(response);
        });
    }

    private static HttpResponse get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int statusCode = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, so a 404 or 500 still reaches
            // onResponse with its body. A null stream gives a null body.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return new HttpResponse(statusCode, null);
            }
            try (InputStream body = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new HttpResponse(statusCode, new HttpResponseBody(out.toByteArray()));
            }
        } finally {
            // Runs after try-with-resources has closed the body, whether reading succeeded, the
            // stream was null or an exception occurred.
            connection.disconnect();
        }
    }
}
