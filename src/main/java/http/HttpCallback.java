package http;

/**
 * Receives the response of a request, whatever its status, or the reason no response came.
 */
public interface HttpCallback {
    /**
     * Also called for error statuses, so check getStatusCode.
     */
    void onResponse(HttpResponse response);

    void onFailure(String message);
}
