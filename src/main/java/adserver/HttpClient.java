/*
 * Performs one blocking HTTP exchange with HttpURLConnection and returns the status code and body
 * as an HttpResponse. The request's method and headers are applied, the same timeout is set for
 * connecting and for reading, and a body is written only for POST. Error responses are read from
 * the error stream. The connection and streams are closed in finally whether or not the exchange
 * succeeds, and I/O failures propagate to the caller as IOException.
 */
package adserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * In milliseconds, applied separately to the connect and read timeouts. A change takes effect
     * on the next execute.
     */
    public int timeoutMillis = 5000;

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public HttpResponse execute(HttpRequest httpRequest) throws IOException {
        URL url = httpRequest.getUrl();
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        BufferedReader bufferedReader = null;
        int responseCode;
        String responseBody = "";
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(httpRequest.getMethod().toString());

            Map<String, String> headers = httpRequest.getHeaders();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            urlConnection.setConnectTimeout(timeoutMillis);
            urlConnection.setReadTimeout(timeoutMillis);

            // A GET, or a POST with a null body, sends no body. getBytes uses the platform default
            // charset, which on Android is UTF-8.
            if (httpRequest.getMethod() == HttpMethod.POST && httpRequest.getBody() != null) {
                urlConnection.setDoOutput(true);
                out = urlConnection.getOutputStream();
                String body = httpRequest.getBody();
                LorlevikInternalLog.dLarge(TAG, String.format(Locale.ROOT, "requestBody: %s", body));
                out.write(body.getBytes());
            }

            // HTTP レスポンスコード
            responseCode = urlConnection.getResponseCode();
            InputStream inputStream;

            // Integer division picks the class of the code: 404 / 100 is 4 and 503 / 100 is 5, so
            // these responses are read from the error stream, which may be null when the server
            // sends no body. Any other code, such as 200 or 302, is read from the normal input
            // stream.
            if (responseCode / 100 == 4 || responseCode / 100 == 5) {
                inputStream = urlConnection.getErrorStream();
            } else {
                inputStream = urlConnection.getInputStream();
            }

            // readLine strips line terminators and the lines are joined with nothing between them,
            // so a two-line body a, b comes back as ab. With no stream, the body stays empty.
            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder result = new StringBuilder();
                String buf;
                while ((buf = bufferedReader.readLine()) != null) {
                    result.append(buf);
                }

                responseBody = result.toString();
            }
        } finally {
            // Disconnecting and closing run even when a read or write throws. Close failures are
            // only logged, so they cannot replace an exception already in flight.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w(TAG, e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w(TAG, e);
                }
            }
        }
        LorlevikInternalLog.d(TAG, "responseCode: %d", responseCode);
        LorlevikInternalLog.d(TAG, "responseBody: %s", responseBody);
        // Every status code is returned as a response; deciding what counts as success is left to
        // the caller.
        return new HttpResponse(httpRequest, responseCode, responseBody);
    }
}
