package com.google.firebase.messaging;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase messaging's payload encoder: the payload's text as UTF-8 bytes.
 */
public final class ProtoEncoderDoNotUse {
    private ProtoEncoderDoNotUse() {
    }

    public static byte[] encode(Object payload) {
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }
}
