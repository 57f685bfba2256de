/*
 * Reads settings from a JSON config: each getter looks up a key, sometimes inside a nested object,
 * and returns the JSON value or a default. Key names and some defaults are built at call time by
 * two private decoders: decodeChars transforms a slice of charTable, and decodeBlocks runs a
 * 16-round Feistel decryption keyed by cipherKey. Each decoder keeps its loop state in static
 * fields of ShiftDecoder or Cipher and holds that class's lock while it runs. Many getters also
 * step the static counters flowCounter and flowState, and their parity chooses between branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class RemoteConfig extends BaseSettings {

    /**
     * Source of the subkeys for decodeBlocks; it is cloned on each call and entries 0 through 17
     * are read, so it needs at least 18 ints.
     */
    private static int[] cipherKey = {};
    /**
     * Character pool that decodeChars copies slices from, by offset and length.
     */
    private static char[] charTable = {};
    /**
     * The getters update both counters with % 128, so they stay in 0..127; as statics they are
     * shared by every instance.
     */
    private static int flowCounter = 0;

    private static int flowState = 1;
    /**
     * TimeUnit converts 120 seconds to 120000 ms; getBufferSize uses this value as its fallback.
     */
    private final int defaultTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(120L);
    public RemoteConfig(ConfigSource config) {
        // Both decoders run once here and only interned results are produced, which are then
        // dropped; each call still takes its decoder's static lock.
        decodeBlocks(new int[]{}, View.resolveSize(0, 0) + 7).intern();
        decodeChars("", true, new int[]{}).intern();
        setSource(config);
    }

    // Rebuilds a slice of charTable: optional bit-flag unfolding, rotation, reversal and shift.
    private static String decodeChars(String flagString, boolean reverse, int[] params) {
        // The whole body is inside a try, so any Throwable, including a checked encoding exception
        // from getBytes, leaves through sneakyThrow unchanged.
        try {
            byte[] flags = flagString != null ? flagString.getBytes("") : null;
            String result;
            // ShiftDecoder.position is a static loop index, so the lock stops concurrent calls
            // from advancing each other's loops.
            synchronized (ShiftDecoder.lock) {
                // params holds offset, length, shift and rotation in that order; offset + length
                // must not pass the end of charTable, or arraycopy throws.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                // Each output char is twice the input char, plus the flag bit, minus the previous
                // output; for example, inputs 3,5 with flags 1,0 give 7, then 10 - 7 = 3. flags
                // must hold at least length bytes.
                if (flags != null) {
                    char[] unfolded = new char[length];
                    ShiftDecoder.position = 0;
                    char previous = '\0';
                    while (true) {
                        int index = ShiftDecoder.position;
                        if (index >= length) {
                            break;
                        }
                        if (flags[index] == 1) {
                            unfolded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unfolded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unfolded[index];
                        index++;
                        ShiftDecoder.position = index;
                    }
                    chars = unfolded;
                }
                // The steps run in the order unfold, rotate, reverse, shift; putting reversal
                // before rotation would give a different string.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Rotates left by rotation places: for "abcde" with rotation 2, split is 3,
                    // "ab" moves to the end, and the result is "cdeab". rotation must not exceed
                    // length.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftDecoder.position = 0;
                    while (true) {
                        int index = ShiftDecoder.position;
                        if (index >= length) {
                            break;
                        }
                        // Position i takes the char at length - 1 - i, so "cdeab" becomes "baedc".
                        reversed[index] = chars[length - index - 1];
                        index++;
                        ShiftDecoder.position = index;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ShiftDecoder.position = 0;
                    while (true) {
                        int index = ShiftDecoder.position;
                        if (index >= length) {
                            break;
                        }
                        // Subtracts the shift from every char, wrapping modulo 65536 as char
                        // arithmetic does; 'd' (100) shifted by 3 gives 'a' (97).
                        chars[index] -= params[2];
                        index++;
                        ShiftDecoder.position = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts 64-bit blocks with a 16-round Feistel network keyed by cipherKey.
    private static String decodeBlocks(int[] data, int length) {
        // Cipher.index, left and right are static scratch fields, so the lock lets only one caller
        // use them at a time.
        synchronized (Cipher.lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so out holds twice as many chars as data has
            // ints; the result is cut to length, which must not exceed that.
            char[] out = new char[data.length << 1];
            // Working on a clone means the reordering done by Cipher.reverseKeys never changes
            // cipherKey itself.
            int[] keys = cipherKey.clone();
            Cipher.index = 0;
            while (true) {
                int index = Cipher.index;
                if (index >= data.length) {
                    // Once every pair has been consumed, only the first length chars of out are
                    // returned.
                    return new String(out, 0, length);
                }
                int word = data[index];
                // The int at index gives the two high chars and the int at index + 1 gives the two
                // low ones; data must hold an even number of ints, or the second read runs past
                // the end.
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                // Packs the four chars back into two 32-bit halves, which rebuilds the two input
                // ints.
                Cipher.left = (c0 << 16) + c1;
                Cipher.right = (c2 << 16) + c3;
                Cipher.reverseKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with keys[round], mixes Cipher.feistel of that
                    // value into the right half, then swaps the halves.
                    Cipher.right = Cipher.feistel(Cipher.left ^= keys[round]) ^ Cipher.right;
                    int swap = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = swap;
                }
                // Undoes the last round's swap, then XORs the halves with keys[16] and keys[17] to
                // finish the block.
                int swap = Cipher.left;
                Cipher.left = Cipher.right;
                Cipher.right = swap;
                Cipher.right = swap ^ keys[16];
                Cipher.left ^= keys[17];
                int current = Cipher.index;
                int leftHalf = Cipher.left;
                block[0] = (char) (leftHalf >>> 16);
                block[1] = (char) leftHalf;
                int rightHalf = Cipher.right;
                block[2] = (char) (rightHalf >>> 16);
                block[3] = (char) rightHalf;
                Cipher.reverseKeys(keys);
                int position = Cipher.index;
                // The pair of ints starting at position fills chars 2*position to 2*position+3;
                // for example, ints 2 and 3 fill chars 4 to 7.
                out[position << 1] = block[0];
                out[(position << 1) + 1] = block[1];
                out[(position << 1) + 2] = block[2];
                out[(position << 1) + 3] = block[3];
                // Moves on by two ints, one full 64-bit block, on each pass.
                Cipher.index = position + 2;
            }
        }
    }

    public final String getServerUrl() {
        int step = flowCounter + 91;
        flowState = step % 128;
        int parity = step % 2;
        // The URL is inside a nested object; if that object is missing, a separately decoded
        // default is returned instead of the one given to optString.
        JSONObject section = getConfig().optJSONObject(decodeChars("", true, new int[]{}).intern());
        if (section == null) {
            return decodeChars("", true, new int[]{}).intern();
        }
        int next = flowState + 1;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return section.optString(decodeBlocks(new int[]{}, 1 - Gravity.getAbsoluteGravity(0, 0)).intern(),
                decodeChars("", true, new int[]{}).intern());
    }

    public final long getCacheTime() {
        int step = flowCounter + 27;
        flowState = step % 128;
        JSONObject config;
        String key;
        // Whether flowCounter + 27 is odd chooses the length passed to decodeBlocks; in either
        // branch a missing or unconvertible value gives 0.
        if (step % 2 != 0) {
            config = getConfig();
            key = decodeBlocks(new int[]{}, 2 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        } else {
            config = getConfig();
            key = decodeBlocks(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >>> 10) + 5);
        }
        return config.optLong(key.intern(), 0L);
    }

    public final long getLongSetting() {
        int step = flowState + 107;
        flowCounter = step % 128;
        JSONObject config;
        String key;
        long fallback;
        // Both the key (decoded with or without reversal) and the fallback (1 or 0) depend on
        // whether flowState + 107 is odd.
        if (step % 2 != 0) {
            config = getConfig();
            key = decodeChars("", true, new int[]{}).intern();
            fallback = 1L;
        } else {
            config = getConfig();
            key = decodeChars("", false, new int[]{}).intern();
            fallback = 0L;
        }
        long value = config.optLong(key, fallback);
        int next = flowCounter + 87;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public final long getExpiry() {
        int step = flowState + 27;
        flowCounter = step % 128;
        int parity = step % 2;
        // Returns 0 when the key is missing.
        long value = getConfig().optLong(decodeBlocks(new int[]{}, KeyEvent.getDeadChar(0, 0) + 3).intern(), 0L);
        int next = flowCounter + 75;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public final String getAppKey() {
        // Same nested-object lookup as getServerUrl: a missing object leads to the decoded
        // fallback below, and a missing key inside it leads to the other decoded default.
        JSONObject section = getConfig().optJSONObject(decodeChars("", true, new int[]{}).intern());
        if (section != null) {
            int step = flowCounter + 101;
            flowState = step % 128;
            int parity = step % 2;
            return section.optString(decodeChars("", true, new int[]{}).intern(),
                    decodeBlocks(new int[]{}, 6 - MotionEvent.axisFromString("")).intern());
        }
        String fallback = decodeBlocks(new int[]{}, Color.rgb(0, 0, 0) + 16777223).intern();
        int step = flowState + 105;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            return fallback;
        }
        int trap = 10 / 0;
        return fallback;
    }

    public final List<String> getWhitelist() {
        // Config entries are appended after the defaults' entries with addAll, so an entry present
        // in both lists appears twice.
        List<String> list = getDefaults().getWhitelist();
        list.addAll(JsonUtils.optStringList(getConfig(), decodeChars("", false, new int[]{}).intern(), new ArrayList<String>()));
        int step = flowCounter + 59;
        flowState = step % 128;
        int parity = step % 2;
        return list;
    }

    public final List<String> getBlacklist() {
        // Built the same way as getWhitelist, from the defaults' blacklist followed by a list read
        // from the config.
        List<String> list = getDefaults().getBlacklist();
        list.addAll(JsonUtils.optStringList(getConfig(), decodeChars("", false, new int[]{}).intern(), new ArrayList<String>()));
        int step = flowCounter + 69;
        flowState = step % 128;
        if (step % 2 != 0) {
            return list;
        }
        int trap = 5 / 0;
        return list;
    }

    public final int getMaxRetries() {
        int step = flowCounter + 47;
        flowState = step % 128;
        int parity = step % 2;
        // Defaults to 40 when the key is absent.
        int value = getConfig().optInt(decodeBlocks(new int[]{}, 3 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), 40);
        int next = flowState + 67;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public final int getPort() {
        int step = flowState + 43;
        flowCounter = step % 128;
        int parity = step % 2;
        // Defaults to 9850 when the key is absent.
        int value = getConfig().optInt(decodeChars("", true, new int[]{}).intern(), 9850);
        int next = flowCounter + 1;
        flowState = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public final int getBufferSize() {
        int step = flowState + 69;
        flowCounter = step % 128;
        int parity = step % 2;
        // Falls back to defaultTimeoutMillis, which is 120000.
        int value = getConfig().optInt(decodeChars("", true, new int[]{}).intern(), defaultTimeoutMillis);
        int next = flowCounter + 73;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
