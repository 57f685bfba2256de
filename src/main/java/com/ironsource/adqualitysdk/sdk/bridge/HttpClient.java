/*
 * Performs a blocking HTTP GET and wraps the answer in a TrackingEvent with the UTF-8 body, status
 * code, status message and read time; readBody returns that body.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET: the answer is a TrackingEvent with the body as payload and the status code in its meta.
 */
final class HttpClient {

    private HttpClient() {
    }

    static TrackingEvent get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // From 400 up the body comes from the error stream, which can be null and then leaves
            // the body empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(body);
                }
            }
            return new TrackingEvent(body.toString(StandardCharsets.UTF_8.name()), code,
                    connection.getResponseMessage(), System.currentTimeMillis());
        } finally {
            // Releases the connection even when reading throws.
            connection.disconnect();
        }
    }

    static String readBody(TrackingEvent response) {
        return response.getPayload();
    }
}
