/*
 * Pairs a text with an int index. Instances are made only through create, which returns one when
 * FeatureFlags reports enabled and returns null otherwise, so callers must handle null. toString
 * joins the text, a separator built by decodeText, and the index. decodeText runs 16 rounds over
 * each pair of chars using the four mix constants. It holds ChunkDecoder.lock while it runs,
 * because the position counter is shared.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

public final class TaggedKey {
    /**
     * Round constants used by decodeText; changing any one of them changes every string decodeText
     * produces.
     */
    private static char mixA = '\uEEA3';
    private static char mixB = '\u8A73';
    private static char mixC = '\uE907';
    private static char mixD = '\u9B2E';
    private static int cursor;
    private static int seedIndex = 1;

    private String text;

    // Decodes an obfuscated string constant, two chars per 16-round block.
    private static String decodeText(String inputText, int length) {
        // Each step reads two chars, so the input length must be even. The length argument cuts
        // the output and must not exceed the input length.
        char[] input = inputText != null ? inputText.toCharArray() : null;

        synchronized (ChunkDecoder.lock) {
            char[] output = new char[input.length];
            ChunkDecoder.position = 0;
            char[] block = new char[2];

            while (ChunkDecoder.position < input.length) {
                block[0] = input[ChunkDecoder.position];
                block[1] = input[ChunkDecoder.position + 1];

                // key starts at 58224 and drops by 40503 each round. It is an int, so it goes
                // negative, while each char update is narrowed back to 16 bits.
                int key = 58224;
                for (int i = 0; i < 16; i++) {
                    // In each round, block[1] is updated from block[0] first, and then block[0]
                    // from the new block[1], so the two steps cannot be swapped.
                    block[1] -= ((block[0] + key) ^ ((block[0] << 4) + mixC)) ^ ((block[0] >>> 5) + mixD);
                    block[0] -= ((block[1] + key) ^ ((block[1] << 4) + mixA)) ^ ((block[1] >>> 5) + mixB);
                    key -= 40503;
                }

                output[ChunkDecoder.position] = block[0];
                output[ChunkDecoder.position + 1] = block[1];
                ChunkDecoder.position += 2;
            }

            return new String(output, 0, length);
        }
    }


    private int index;

    /**
     * The only constructor is private, so create is the only way to get an instance.
     */
    private TaggedKey(String text, int value) {
        this.text = text;
        this.index = value;
    }

    /**
     * The timestamp argument is stored as the index. A disabled feature flag yields null instead
     * of an instance.
     */
    public static TaggedKey create(String text, int timestamp) {
        int i1 = seedIndex + 91;
        cursor = i1 % 128;
        check: {
            if ((i1 % 2 != 0 ? 8 : 47) != 8) {
                if (!FeatureFlags.getInstance().isEnabled()) {
                    break check;
                }
            } else {
                boolean z = FeatureFlags.getInstance().isEnabled();
                int i2 = 73 / 0;
                if (!z) {
                    break check;
                }
            }
            return new TaggedKey(text, timestamp);
        }
        int i2 = seedIndex + 39;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? 48 : 68) == 48) {
            throw null;
        }
        return null;
    }

    @Override
    public final String toString() {
        // For example, text "a" and index 3 give "a", then the separator, then "3".
        String s = text + decodeText("", ExpandableListView.getPackedPositionType(0) + 1).intern() + index;
        int i = cursor + 85;
        seedIndex = i % 128;
        int i1 = i % 2;
        return s;
    }

    /**
     * Returns the int passed to create as its timestamp argument.
     */
    public final int getIndex() {
        int seed = seedIndex;
        int i = seed + 71;
        cursor = i % 128;
        int i1 = i % 2;
        int index = this.index;
        int i2 = seed + 107;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return index;
    }
}
