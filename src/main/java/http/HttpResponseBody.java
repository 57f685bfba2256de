/*
 * Holds raw response bytes and decodes them as UTF-8 on each getString call.
 */
package http;

import java.nio.charset.StandardCharsets;

public final class HttpResponseBody {
    private final byte[] bytes;

    HttpResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
