/*
 * Represents an HTTP request as a holder of URL, method, body and headers, with a builder that
 * collects query parameters and turns them into the final URL. A builder can start from a bare URL
 * string, defaulting to GET with empty maps. It can also start from an existing request, keeping
 * that request's URL, method, body and header map but beginning with no new parameters. build
 * appends the collected parameters to the URL and parses the result.
 */
package adserver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public class HttpRequest {

    public final URL url;
    /**
     * Raw map of header name to value; HttpClient reads it as a String-to-String map.
     */
    public final Map headers;
    public final HttpMethod method;
    public final String body;

    public HttpRequest(URL url,
                HttpMethod method,
                String body,
                Map headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public Map getHeaders() {
        return headers;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public URL getUrl() {
        return url;
    }

    public static class HttpRequestBuilder {

        public String url;
        public HttpMethod method;
        public final Map headers;
        public final Map params;
        public String body;

        public HttpRequestBuilder(String url) {
            this.url = url;
            this.method = HttpMethod.GET;
            this.headers = new HashMap<>();
            this.params = new HashMap<>();
        }

        /**
         * The header map is shared, not copied, so headers added through this builder also appear
         * in the source request. Parameters are not taken from the source, because its query is
         * already part of the URL string.
         */
        public HttpRequestBuilder(HttpRequest httpRequest) {
            this.url = httpRequest.getUrl().toString();
            this.method = httpRequest.getMethod();
            this.headers = httpRequest.getHeaders();
            this.body = httpRequest.getBody();
            this.params = new HashMap<>();
        }

        public HttpRequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public HttpRequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        /**
         * Parameters are joined after '?', or after '&' when the URL already has a query. For a
         * URL ending in /vi/?w=411 with params u=1 and G=2, the result is, for example,
         * /vi/?w=411&u=1&G=2; the order follows HashMap iteration, so it is not fixed. A string
         * that java.net.URL cannot parse becomes an IllegalStateException.
         */
        public HttpRequest build() {
            if (!params.isEmpty()) {
                StringBuilder query = new StringBuilder();
                if (url.contains("?")) {
                    query.append("&");
                } else {
                    query.append("?");
                }

                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    query.append((String) entry.getKey());
                    query.append("=");
                    query.append((String) entry.getValue());
                    query.append("&");
                }
                // 末尾の不要な & の除去
                query.delete(query.length() - 1, query.length());
                url = url + query.toString();
            }
            URL u;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalStateException("illegal URL: " + url);
            }

            return new HttpRequest(u, method, body, headers);
        }

        /**
         * Only the value is URL-encoded; the key goes in as written. Adding the same key again
         * replaces the earlier value.
         */
        public HttpRequestBuilder addParam(String k, String v) {
            v = LorlevikUtils.urlEncode(v);
            params.put(k, v);
            return this;
        }
    }
}
