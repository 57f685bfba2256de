/*
 * Reads five values from a JSON object once, at construction, and exposes them through getters
 * with no setters, so the record does not change afterwards. Each JSON key comes from
 * decodeString, which copies a slice of keyTable and then applies, in a fixed order, an optional
 * running-difference rebuild, a left rotation, an optional reversal and a subtraction. If the JSON
 * object is null, the four strings stay null and enabled stays false. For a non-null object,
 * optString yields an empty string and optBoolean yields false when a key is absent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

public final class KeyedRecord {
    private static int cursor;
    private static int seedIndex = 1;
    /**
     * Source chars for decodeString, which copies iArr[1] chars starting at index iArr[0].
     */
    private static char[] keyTable = {};
    private boolean enabled;
    private String kind;
    private String label;
    private String title;
    private String value;

    public KeyedRecord(JSONObject jSONObject) {
        // A null JSON object skips every read, leaving the fields at their defaults.
        if (jSONObject != null) {
            this.title = jSONObject.optString(decodeString("", true, new int[]{}).intern());
            this.label = jSONObject.optString(decodeString("", true, new int[]{}).intern());
            this.value = jSONObject.optString(decodeString("", true, new int[]{}).intern());
            this.kind = jSONObject.optString(decodeString(null, true, new int[]{}).intern());
            this.enabled = jSONObject.optBoolean(decodeString("", false, new int[]{}).intern());
        }
    }

    // Decodes an obfuscated string constant taken from keyTable.
    private static String decodeString(String str, boolean z, int[] iArr) {
        int i;
        int i2;
        String str2;
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            synchronized (SliceDecodeState.lock) {
                // iArr must hold at least four entries: the start index, the slice length, the
                // amount to subtract from each char, and the rotation count.
                i = iArr[0];
                int i3 = iArr[1];
                i2 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = new char[i3];
                System.arraycopy(keyTable, i, cArr, 0, i3);
                if (bytes != null) {
                    char[] cArr2 = new char[i3];
                    SliceDecodeState.position = 0;
                    char c = 0;
                    while (SliceDecodeState.position < i3) {
                        // Each output char is twice the slice char, plus the flag byte, minus the
                        // previous output char. For example, slice [3, 5] with flags [1, 0] gives
                        // 2*3+1-0 = 7, then 2*5-7 = 3.
                        if (bytes[SliceDecodeState.position] == 1) {
                            cArr2[SliceDecodeState.position] = (char) (((cArr[SliceDecodeState.position] << 1) + 1) - c);
                        } else {
                            cArr2[SliceDecodeState.position] = (char) ((cArr[SliceDecodeState.position] << 1) - c);
                        }
                        c = cArr2[SliceDecodeState.position];
                        SliceDecodeState.position++;
                    }
                    cArr = cArr2;
                }
                if (i4 > 0) {
                    char[] cArr3 = new char[i3];
                    System.arraycopy(cArr, 0, cArr3, 0, i3);
                    // Rotates the chars left by i4: with "abcde" and i4 = 2, the first two chars
                    // move to the end, giving "cdeab".
                    System.arraycopy(cArr3, 0, cArr, i3 - i4, i4);
                    System.arraycopy(cArr3, i4, cArr, 0, i3 - i4);
                }
                if (z) {
                    char[] cArr4 = new char[i3];
                    int i5 = 0;
                    for (SliceDecodeState.position = 0; SliceDecodeState.position < i3; SliceDecodeState.position = i5) {
                        // Reverses the chars when z is true.
                        cArr4[SliceDecodeState.position] = cArr[(i3 - SliceDecodeState.position) - 1];
                        i5 = SliceDecodeState.position + 1;
                    }
                    cArr = cArr4;
                }
                if (i2 > 0) {
                    // Reuses i as the loop counter; its start-index value was already used by the
                    // arraycopy. Each char is lowered by iArr[2], the same amount as i2.
                    for (SliceDecodeState.position = 0; SliceDecodeState.position < i3; SliceDecodeState.position = i) {
                        cArr[SliceDecodeState.position] = (char) (cArr[SliceDecodeState.position] - iArr[2]);
                        i = SliceDecodeState.position + 1;
                    }
                }
                str2 = new String(cArr);
            }
            return str2;
        } catch (Throwable th) {
            // Throws the caught throwable again unchanged, checked or not, instead of wrapping it.
            throw sneakyThrow(th);
        }
    }

    /**
     * This and the other getters return the stored field; the string fields are null only when the
     * record was built from a null JSON object.
     */
    public final String getKind() {
        int seed = seedIndex;
        int i = seed + 71;
        cursor = i % 128;
        if ((i % 2 != 0 ? 50 : 86) != 86) {
            throw null;
        }
        String str = this.kind;
        seed += 95;
        cursor = seed % 128;
        if ((seed % 2 != 0 ? 26 : 8) != 8) {
            int i1 = 65 / 0;
        }
        return str;
    }

    public final String getLabel() {
        int seed = seedIndex;
        int i = seed + 39;
        cursor = i % 128;
        int i1 = i % 2;
        String str = this.label;
        int i2 = seed + 5;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return str;
    }

    public final String getTitle() {
        int seed = seedIndex;
        int i = seed + 95;
        cursor = i % 128;
        if ((i % 2 != 0 ? 14 : 36) != 36) {
            throw null;
        }
        String str = this.title;
        seed += 101;
        cursor = seed % 128;
        if ((seed % 2 != 0 ? 0 : 1) != 1) {
            throw null;
        }
        return str;
    }

    public final String getValue() {
        int current = cursor;
        int i = current + 83;
        seedIndex = i % 128;
        if ((i % 2 == 0 ? 8 : 31) == 8) {
            throw null;
        }
        String str = this.value;
        current += 39;
        seedIndex = current % 128;
        if ((current % 2 == 0 ? 15 : 6) == 15) {
            throw null;
        }
        return str;
    }

    public final boolean isEnabled() {
        int current = cursor;
        int i = current + 33;
        seedIndex = i % 128;
        int i1 = i % 2 == 0 ? 59 : 82;
        int i2 = 0;
        boolean z2;
        if (i1 != 82) {
            z2 = this.enabled;
            int i3 = 46 / 0;
        } else {
            z2 = this.enabled;
        }
        current += 109;
        seedIndex = current % 128;
        if ((current % 2 == 0 ? 1 : i2) != 0) {
            throw null;
        }
        return z2;
    }

    /**
     * Generic erasure makes the cast unchecked, so the original throwable propagates without a
     * throws clause. The RuntimeException return type lets callers write "throw sneakyThrow(th)",
     * so no return statement is needed after the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
