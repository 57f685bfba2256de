package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of the block decoders that use it: a lock, the two halves of a block and the position.
 * The round helpers only let those decoders run; they recover no text.
 */
final class Cipher {
    static final Object lock = new Object();
    static int index;
    static int left;
    static int right;

    /**
     * Reverses the array in place, so calling it twice restores the order; an empty or single-key
     * array is unchanged.
     */
    static void reverseKeys(int[] keys) {
        for (int i = 0, j = keys.length - 1; i < j; i++, j--) {
            int key = keys[i];
            keys[i] = keys[j];
            keys[j] = key;
        }
    }

    /**
     * Returns the half it is given, unchanged.
     */
    static int feistel(int half) {
        return half;
    }
}
