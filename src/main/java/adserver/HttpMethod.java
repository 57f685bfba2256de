/*
 * HTTP verbs whose toString gives the exact token HttpURLConnection.setRequestMethod expects.
 */
package adserver;

public enum  HttpMethod {
    GET("GET"),
    POST("POST"),
    ;

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
