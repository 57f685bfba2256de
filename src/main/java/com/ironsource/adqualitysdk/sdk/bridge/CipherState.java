package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of the decoders that use it: a lock, positions and the pair fields of the digraph decoders.
 * transform only lets those decoders run; it recovers no text.
 */
final class CipherState {
    static final Object lock = new Object();
    static int index;
    static int position;
    static int counter;
    static int offset;
    static int step;
    static int temp;
    static int tmp;
    static char charA;
    static char charB;
    static int rowA;
    static int colA;
    static int rowB;
    static int colB;

    /**
     * Returns the same array it was given, unchanged; key and length are not read.
     */
    static char[] transform(long key, char[] chars, int length) {
        return chars;
    }
}
