package com.google.firebase.messaging;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase messaging's payload encoder (a renamed name): the payload's text as UTF-8 bytes.
 */
public final class i0_2 {
    private i0_2() {
    }

    public static byte[] a(Object payload) {
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }
}
