package http;

/**
 * A status and an optional body, made only inside the http package.
 */
public final class HttpResponse {
    private final int statusCode;
    private final HttpResponseBody body;

    HttpResponse(int statusCode, HttpResponseBody body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return the body, or null when the response had none
     */
    public HttpResponseBody getBody() {
        return body;
    }
}
