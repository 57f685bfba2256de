/*
 * Wraps one arbitrary object so callers can read it as a string, a number or a truth value, and
 * carries three flags: tracked, persistent and required. The flags start false and are set through
 * methods that return the same instance, so calls can be chained. markTracked and markPersistent
 * can only set their flag to true, while setRequired can set either value. toString places a
 * String value between two fixed affixes built by decrypt and renders any other value by plain
 * concatenation. decrypt works on the shared DecodeContext fields, so it holds DecodeContext.lock
 * for the whole loop.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.text.TextUtils;

public final class FlexibleValue {
    /**
     * Stored exactly as given and may be null; asBoolean and getNumber choose their result from
     * its runtime type.
     */
    private Object value;
    /**
     * XORed into every output char in decrypt; the cast to char keeps only its low 16 bits.
     */
    private static long key = -7082450406091853229L;
    private static int cursor;
    private static int seedIndex = 1;
    private boolean tracked;
    private boolean persistent;
    private boolean required;

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decrypt(String inputText, int offset) {
        char[] input = inputText != null ? inputText.toCharArray() : null;
        synchronized (DecodeContext.lock) {
            // Each char at position i is XORed with offset times i and with key, so equal input
            // chars give different output at different positions; position 0 is XORed with key
            // alone.
            DecodeContext.multiplier = offset;
            char[] output = new char[input.length];
            for (DecodeContext.index = 0; DecodeContext.index < input.length; DecodeContext.index++)
            {
                output[DecodeContext.index] = (char)((int)((long)(int)input[DecodeContext.index] ^ (long)(DecodeContext.multiplier * DecodeContext.index) ^ key));
            }
            return new String(output);
        }
    }


    public FlexibleValue(Object obj) {
        // The constructor keeps the reference it receives, and no flag is set here.
        value = obj;
    }


    @Override
    public final String toString() {
        int i1 = cursor + 97;
        seedIndex = i1 % 128;
        check: {
            if ((i1 % 2 == 0 ? 0 : 1) != 1) {
                boolean z = value instanceof String;
                int i2 = 11 / 0;
                if (!z) {
                    break check;
                }
            } else if (!(value instanceof String)) {
                break check;
            }
            // Both affixes are interned, so repeated calls reuse one instance of each affix.
            String s = decrypt("", android.os.Process.getGidForName("") + 36528).intern() + value + decrypt("", 36526 - ImageFormat.getBitsPerPixel(0)).intern();
            int i2 = seedIndex + 59;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            return s;
        }
        // Covers every non-String value, including null, which string concatenation renders as
        // "null".
        String s = value + "";
        int i2 = seedIndex + 55;
        cursor = i2 % 128;
        int i3 = i2 % 2;
        return s;
    }

    public final boolean isTracked() {
        int i1 = cursor + 3;
        int i2 = seedIndex = i1 % 128;
        int i3 = i1 % 2;
        boolean tracked = this.tracked;
        int i4 = i2 + 9;
        cursor = i4 % 128;
        if ((i4 % 2 != 0 ? 11 : 89) != 11) {
            return tracked;
        }
        int i5 = 73 / 0;
        return tracked;
    }

    public final FlexibleValue markTracked() {
        int seed = seedIndex;
        int i1 = seed + 45;
        cursor = i1 % 128;
        int i2 = i1 % 2;
        // Sets the flag and then returns this, so the call can start a chain.
        tracked = true;
        int i3 = seed + 45;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return this;
    }

    public final boolean isPersistent() {
        int seed = seedIndex;
        int i1 = seed + 27;
        cursor = i1 % 128;
        int i2 = i1 % 2;
        boolean persistent = this.persistent;
        int i3 = seed + 115;
        cursor = i3 % 128;
        int i4 = i3 % 2;
        return persistent;
    }

    public final FlexibleValue markPersistent() {
        int i1 = seedIndex + 67;
        int i2 = cursor = i1 % 128;
        int i3 = i1 % 2;
        persistent = true;
        int i4 = i2 + 117;
        seedIndex = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 0) {
            throw null;
        }
        return this;
    }

    public final boolean isRequired() {
        int i1 = cursor + 115;
        int i2 = seedIndex = i1 % 128;
        int i3 = i1 % 2;
        boolean required = this.required;
        int i4 = i2 + 85;
        cursor = i4 % 128;
        int i5 = i4 % 2;
        return required;
    }

    public final FlexibleValue setRequired(boolean required) {
        int i1 = seedIndex + 85;
        cursor = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 1) {
            // Writes the flag on this path as well, before the throw.
            this.required = required;
            throw null;
        }
        // Unlike the mark methods, this can also reset the flag to false.
        this.required = required;
        return this;
    }

    /**
     * Maps the value to a truth value by type: null gives false, a Boolean gives its own value,
     * and an Integer, Long or Double gives true when nonzero. A Double of -0.0 gives false because
     * -0.0 == 0.0, while NaN gives true. A String gives true when it is not empty, so "false" and
     * "0" both give true. Any other type, such as a Float or a list, gives true.
     */
    public final boolean asBoolean() {
        Object value = this.value;
        if (value == null) {
            int i1 = cursor + 99;
            seedIndex = i1 % 128;
            int i2 = i1 % 2;
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue() != 0;
        }
        if (value instanceof Long) {
            return ((Long) value).longValue() != 0;
        }
        if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            return doubleValue != 0.0d;
        }
        if (value instanceof String) {
            return !TextUtils.isEmpty((String) value);
        }
        int i1 = seedIndex + 125;
        cursor = i1 % 128;
        int i2 = i1 % 2;
        return true;
    }

    /**
     * Returns an Integer, Long or Double as it is, without conversion, and returns null for null
     * and for every other type, including Float and Short.
     */
    public final Number getNumber() {
        int current = cursor;
        int i1 = current + 67;
        int i2 = i1 % 128;
        seedIndex = i2;
        int i3 = i1 % 2;
        Object value = this.value;
        if (value instanceof Integer) {
            i2 += 23;
            cursor = i2 % 128;
            int i4 = i2 % 2 != 0 ? 0 : 1;
            Integer integer = (Integer) value;
            if (i4 != 1) {
                throw null;
            }
            return integer;
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        if ((value instanceof Double ? 95 : 81) != 95) {
            return null;
        }
        current += 23;
        seedIndex = current % 128;
        int i4 = current % 2;
        return (Double) value;
    }

    public final Object getValue() {
        int i1 = cursor + 105;
        seedIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        // Returns the raw wrapped object, with no type conversion.
        return value;
    }
}
