/*
 * Checks an in-app purchase. verifyPurchase rejects empty data or an empty signature, builds an
 * RSA public key from the embedded Base64 X.509 encoding, and verifies the Base64 signature over
 * the data with SHA1withRSA. Decoding, key and signature failures are logged or give false; a
 * missing algorithm is rethrown unchecked.
 */
package com.dorsatro.gameengine;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

abstract class PurchaseVerifier {
    private static PublicKey getPublicKey() throws IOException {
        try {
            byte[] decodedKey = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxEDBNcyeTNWSmNwbXVehoYHEZo3q+4lfWNJoypzsZwXwFEsopLuvhOxH7lSxVoLLE6/IDYJLn0L0jNv5XKWb2/L8WIgxJxP9BulpgWh/BsWQ300khcZ/UVmqg0bVHmCayp4acVj/+OD+7EqIPtIUuq3rAwEoV6vdCQgPH3G0x7cKSTKE76Vt69Bos3VLGTUKdfILK16Zthy2d294/r0yKI2V899aJL8pbNPYpkMguC5OFo1ZcdWjxqscE9zZGbjJTjZmafTk5cyLHeBJ4y+kyiNP3i8SDFiCi8KNdjvsNjXCDQ7DRFDrEMhrExSE87B9kCVjfTB0h6MRBnXZ5LgO1QIDAQAB", Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // X509EncodedKeySpec takes the DER SubjectPublicKeyInfo form; a key that doesn't parse
            // reaches the caller as an IOException.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

        } catch (NoSuchAlgorithmException e) {
            // If the platform lacks RSA, the failure escapes as an unchecked exception rather than
            // a false result.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static Boolean verifySignature(PublicKey publicKey, String signedData, String signature)
    {
        byte[] signatureBytes;
        try {
            // Base64 text that can't be decoded counts as a bad signature, not an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The bytes are taken from signedData in the platform's default charset.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }

            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // Key and signature failures are only logged, then fall through to the false below.
            Log.e("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e("IABUtil/Security", "Signature exception.");
        }
        return false;
    }

    public static boolean verifyPurchase(String signedData, String signature)
    {
        // Empty data or an empty signature is rejected before any crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxEDBNcyeTNWSmNwbXVehoYHEZo3q+4lfWNJoypzsZwXwFEsopLuvhOxH7lSxVoLLE6/IDYJLn0L0jNv5XKWb2/L8WIgxJxP9BulpgWh/BsWQ300khcZ/UVmqg0bVHmCayp4acVj/+OD+7EqIPtIUuq3rAwEoV6vdCQgPH3G0x7cKSTKE76Vt69Bos3VLGTUKdfILK16Zthy2d294/r0yKI2V899aJL8pbNPYpkMguC5OFo1ZcdWjxqscE9zZGbjJTjZmafTk5cyLHeBJ4y+kyiNP3i8SDFiCi8KNdjvsNjXCDQ7DRFDrEMhrExSE87B9kCVjfTB0h6MRBnXZ5LgO1QIDAQAB") || TextUtils.isEmpty(signature)) {
            return false;
        }

        try {
            return verifySignature(getPublicKey(), signedData, signature);

        } catch (IOException e) {
            // If the key fails to parse, every purchase fails verification.
            Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
            return false;
        }
    }
}
