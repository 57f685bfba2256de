/*
 * Reports the Presage class as a detection target and supplies decoded, interned names plus a
 * PresageBridge handler. decodeString copies a slice of the static table chosen by keys and can
 * rebuild it from cipher bits with a running difference. It then rotates the slice left, can
 * reverse it, and subtracts a roll value from each character. SliceDecodeState.lock guards the
 * index that every loop in decodeString shares, and getSecondaryName chooses reversal by the
 * parity of callCounterA.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

import io.presage.Presage;

public final class PresageInfo implements DetectionCheck {
    private static int callCounterA = 0;
    private static int callCounterB = 1;
    private static char[] table = "".toCharArray();

    // Decodes an obfuscated string from a slice of the lookup table described by keys.
    private static String decodeString(String cipherText, boolean shouldReverse, int[] keys) {
        String str;
        byte[] cipherBytes;
        try {
            cipherBytes = cipherText != null ? cipherText.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (SliceDecodeState.lock) {
            // keys must hold at least four entries: the start of the slice in table, its length,
            // the value subtracted at the end, and the left rotation.
            int offset = keys[0];
            int length = keys[1];
            int roll = keys[2];
            int rotation = keys[3];
            char[] source = table;
            char[] dest = new char[length];
            // The slice from offset to offset + length must lie inside table, or arraycopy throws.
            System.arraycopy(source, offset, dest, 0, length);
            // A null cipherText keeps the raw slice; otherwise each output is twice the table
            // character plus its cipher bit, minus the previous output, so table chars 3 and 5
            // with bits 1 and 0 give 7, then 10 - 7 = 3; cipherBytes must hold at least length
            // entries.
            if (cipherBytes != null) {
                char[] cipherChars = new char[length];
                SliceDecodeState.index = 0;
                char prevChar = 0;
                while (true) {
                    int i = SliceDecodeState.index;
                    if (i >= length) {
                        break;
                    }
                    if (cipherBytes[i] == 1) {
                        cipherChars[i] = (char) (((dest[i] << 1) + 1) - prevChar);
                    } else {
                        cipherChars[i] = (char) ((dest[i] << 1) - prevChar);
                    }
                    prevChar = cipherChars[i];
                    SliceDecodeState.index++;
                }
                dest = cipherChars;
            }
            // Left rotation: length 4 and rotation 1 turn abcd into bcda, and a rotation larger
            // than length makes arraycopy throw.
            if (rotation > 0) {
                char[] tempBuffer = new char[length];
                System.arraycopy(dest, 0, tempBuffer, 0, length);
                System.arraycopy(tempBuffer, 0, dest, length - rotation, rotation);
                System.arraycopy(tempBuffer, rotation, dest, 0, length - rotation);
            }
            // Reversal follows rotation and the two do not commute; the roll subtraction after
            // them works per character, so its place does not change the result.
            if (shouldReverse) {
                char[] reversedDest = new char[length];
                SliceDecodeState.index = 0;
                while (true) {
                    int position = SliceDecodeState.index;
                    if (position >= length) {
                        break;
                    }
                    reversedDest[position] = dest[(length - position) - 1];
                    SliceDecodeState.index++;
                }
                dest = reversedDest;
            }
            // A roll of zero or below skips the subtraction; keys[2] is the same value as roll.
            if (roll > 0) {
                SliceDecodeState.index = 0;
                while (true) {
                    int position = SliceDecodeState.index;
                    if (position >= length) {
                        break;
                    }
                    dest[position] = (char) (dest[position] - keys[2]);
                    SliceDecodeState.index++;
                }
            }
            str = new String(dest);
        }
        return str;
    }

    @Override
    public final Class getActivityClass() {
        callCounterB = (callCounterA + 29) % 128;
        if ((callCounterB % 2 == 0 ? '.' : 1) == '.') {
            throw null;
        }
        callCounterB = (callCounterA + 69) % 128;
        int i = callCounterB % 2;
        return Presage.class;
    }

    @Override
    public final String getPrimaryName() {
        String str;
        callCounterB = (callCounterA + 39) % 128;
        if ((callCounterB % 2 == 0 ? '\r' : 29) != 29) {
            str = decodeString("", false, new int[0]).intern();
        } else {
            str = decodeString("", false, new int[0]).intern();
        }
        callCounterA = (callCounterB + 61) % 128;
        if ((callCounterA % 2 == 0 ? 0 : 1) != 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final BridgeBase getHandler() {
        // Decodes with reversal, unlike getPrimaryName and getNamePair.
        PresageBridge bridge = new PresageBridge(decodeString("", true, new int[0]).intern());
        callCounterB = (callCounterA + 125) % 128;
        int i = callCounterB;
        int i2 = i % 2;
        return bridge;
    }

    @Override
    public final String getSecondaryName() {
        String str;
        callCounterA = (callCounterB + 115) % 128;
        if ((callCounterA % 2 != 0 ? 'I' : (char) 30) != 'I') {
            // An even callCounterA yields 30, not 'I', so the reversed decoding is used; an odd
            // one skips reversal.
            str = decodeString("", true, new int[0]).intern();
        } else {
            str = decodeString("", false, new int[0]).intern();
        }
        callCounterA = (callCounterB + 9) % 128;
        int i = callCounterA % 2;
        return str;
    }

    @Override
    public final SdkNames.NamePair getNamePair() {
        SdkNames.NamePair pair = new SdkNames.NamePair(decodeString("", false, new int[0]).intern(), decodeString("", false, new int[0]).intern());
        callCounterA = (callCounterB + 21) % 128;
        int i = callCounterA;
        int i2 = i % 2;
        return pair;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
