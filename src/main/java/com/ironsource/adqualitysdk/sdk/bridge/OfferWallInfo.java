/*
 * Reports the OfferWallActivity class as a detection target and supplies decoded, interned names
 * plus a FyberAdapter handler. decodeString runs the input through CipherState.transform with the
 * static key and the given deciphering key. It then XORs each character from index 4 onward with
 * one of the first four characters and with a multiple of key, and returns what follows those
 * four. CipherState.lock guards the shared position and step fields, and each public method
 * updates a counter modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fyber.ads.ofw.OfferWallActivity;

public final class OfferWallInfo implements DetectionCheck {
    private static int callCounterA = 0;
    private static int callCounterB = 1;
    /**
     * Multiplied by the step index in decodeString; the long product is XORed into a char, so only
     * its low 16 bits survive the cast.
     */
    private static long key = 4720252413131914707L;

    // Decodes an obfuscated string; the first four characters of the transformed buffer are skipped.
    private static String decodeString(String cipherText, int decipheringKey) {
        int position;
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] decoded = CipherState.transform(key, cipherChars, decipheringKey);
            // The first four characters are never rewritten and act as a repeating seed: position
            // p mixes in decoded[p % 4], and position 4 has step 0, so it gets no key term.
            CipherState.position = 4;
            while (true) {
                position = CipherState.position;
                if (position >= decoded.length) {
                    break;
                }
                int step = CipherState.position - 4;
                CipherState.step = step;
                decoded[position] = (char) (decoded[position] ^ (decoded[position % 4] ^ (((long) step) * key)));
                CipherState.position++;
            }
            // Drops the four seed characters, so transform must return at least four characters or
            // the String constructor throws.
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    @Override
    public final Class getActivityClass() {
        callCounterA = (callCounterB + 49) % 128;
        if ((callCounterA % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return OfferWallActivity.class;
    }

    @Override
    public final String getPrimaryName() {
        String str;
        callCounterB = (callCounterA + 43) % 128;
        if ((callCounterB % 2 == 0 ? '`' : '8') != '8') {
            // The cast keeps the low byte of the meta-state mask, sign-extended, and negating it
            // forms the key.
            str = decodeString("", -((byte) KeyEvent.getModifierMetaStateMask())).intern();
            throw null;
        }
        str = decodeString("", -((byte) KeyEvent.getModifierMetaStateMask())).intern();
        return str;
    }

    @Override
    public final BridgeBase getHandler() {
        // A minimum fling velocity below 65536 shifts to 0, giving key 1.
        FyberAdapter bridge = new FyberAdapter(decodeString("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        callCounterA = (callCounterB + 47) % 128;
        if ((callCounterA % 2 == 0 ? 0 : 1) != 0) {
            throw null;
        }
        return bridge;
    }

    @Override
    public final String getSecondaryName() {
        callCounterA = (callCounterB + 43) % 128;
        int i = callCounterA % 2;
        // resolveSizeAndState(0, 0, 0) is 0, so the key is 1.
        String str = decodeString("", 1 - View.resolveSizeAndState(0, 0, 0)).intern();
        callCounterA = (callCounterB + 29) % 128;
        int i2 = callCounterA % 2;
        return str;
    }

    @Override
    public final SdkNames.NamePair getNamePair() {
        SdkNames.NamePair pair = new SdkNames.NamePair(decodeString("", -TextUtils.lastIndexOf("", '0')).intern(), decodeString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern());
        callCounterB = (callCounterA + 93) % 128;
        int i = callCounterB % 2;
        return pair;
    }
}
