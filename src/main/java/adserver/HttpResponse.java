/*
 * Holds the outcome of one HttpClient call: the request that produced it, the status code, and the
 * body text as HttpClient read it.
 */
package adserver;

public class HttpResponse {

    public final HttpRequest request;
    public final int statusCode;
    public final String body;

    public HttpResponse(HttpRequest request, int statusCode, String body) {
        this.request = request;
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Used for logging, and prints the body in full.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("status code: ")
                .append(statusCode)
                .append(" body: ")
                .append(body)
                .toString();
    }
}
