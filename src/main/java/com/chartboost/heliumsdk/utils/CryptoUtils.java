package com.chartboost.heliumsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the config's partners_hash: AES with the 32-character key's bytes (256 bits), CBC with
 * the iv and PKCS5 padding; the data and the iv are Base64 text, as the config carries them.
 */
public final class CryptoUtils {
    public static String decrypt(String key, String data, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws InvalidKeyException. The
        // iv must decode to 16 bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
        // A wrong key or bad padding throws a GeneralSecurityException, which passes to the
        // caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
