package com.ironsource.adqualitysdk.sdk.bridge;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads events once the network is ready, decrypts fetched payloads and merges result lists.
 */
final class Decryptor {

    private Decryptor() {
    }

    // Loads the event on a background thread once the network is ready, and answers the callback on the main one.
    static void submit(LoadTask task, AdCallback callback, EventTracker.ResponseSource source) {
        NetworkManager manager = task.reporter.manager;
        // Not ready yet: a RetryListener keeps the task, callback and source for later, and
        // nothing is loaded now.
        if (!manager.isReady()) {
            manager.whenReady(new RetryListener(task, callback, source));
            return;
        }
        // getResponse runs on the background thread; only the callback is posted to the main
        // thread, and without a callback the response is dropped.
        HandlerUtils.postBackground(() -> {
            TrackingEvent response = source.getResponse();
            if (callback != null) {
                HandlerUtils.postMain(() -> callback.onResult(response));
            }
        });
    }

    // AES-CBC with a Base64 key, IV and data; the HMAC-SHA256 of the data must match the mac.
    static String decrypt(String data, String key, String iv, String mac) throws Exception {
        // The same key bytes serve as both the HMAC key and the AES key.
        byte[] keyBytes = Base64.getDecoder().decode(key);
        byte[] cipherText = Base64.getDecoder().decode(data);
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        // The tag covers the ciphertext and is compared in constant time before any decryption, so
        // a bad mac throws SecurityException and nothing is decrypted.
        if (!java.security.MessageDigest.isEqual(hmac.doFinal(cipherText), Base64.getDecoder().decode(mac))) {
            throw new SecurityException("mac");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs a 16, 24 or 32-byte key and CBC a 16-byte IV; other lengths make init throw.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Base64.getDecoder().decode(iv)));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    /**
     * A new list holding first's items, then second's, with duplicates kept; neither input
     * changes, and a null input throws.
     */
    static List merge(List first, List second) {
        List merged = new ArrayList(first);
        merged.addAll(second);
        return merged;
    }
}
