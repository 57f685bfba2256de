package http;

/**
 * Sends a GET request and answers the callback, off the calling thread.
 */
public interface HttpClient {
    /**
     * The callback runs on a background thread, not the caller's.
     */
    void request(String url, HttpCallback callback);
}
