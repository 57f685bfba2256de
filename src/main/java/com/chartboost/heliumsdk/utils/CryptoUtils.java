package com.chartboost.heliumsdk.utils;

import java.security.GeneralSecurityException;

/**
 * Decrypts the config's partners_hash. The first commit names the call (a 32-character key from the
 * app signature, the data and an iv) but not the cipher, so it is not rebuilt here: every call
 * fails, and ConfigLoader reports the config as invalid, as it does for a hash it can't read.
 */
public final class CryptoUtils {
    public static String decrypt(String key, String data, String iv) throws GeneralSecurityException {
        throw new GeneralSecurityException("The partners_hash cipher is not known");
    }
}
