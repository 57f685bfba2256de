package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Base64;

/**
 * Base64 of a script that WebViewUtils hands to a page in a URL.
 */
final class ByteEncoder {

    static String encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line, so no newline breaks the URL.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
