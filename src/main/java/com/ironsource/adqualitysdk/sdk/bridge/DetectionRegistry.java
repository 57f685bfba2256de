/*
 * Builds a fixed map from string keys to lists of DetectionCheck objects once, at class load, and
 * answers lookups against it. Every key comes from one of two string routines: decodeName rebuilds
 * text from a slice of a shared character table, and decodeText XOR-transforms characters with a
 * static long key. Both read fields set by initConstants. checkKey and filterChecks look up a key
 * and test its checks with isClassPresent, which reports false on any Throwable. Most methods also
 * rewrite the shared int fields slot and counter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry mapping encoded keys to lists of detection checks.
 */
public final class DetectionRegistry {

    static {
        // Must run before the next static block, because the keys built there read xorKey and
        // encodedChars.
        initConstants();
    }

    /**
     * Mixed into every character by decodeText; assigned only in initConstants.
     */
    private static long xorKey;
    /**
     * decodeName copies its slices out of this table, so each start plus length must stay within
     * its size.
     */
    private static char[] encodedChars;

    /**
     * Like counter, rewritten as a value plus a constant modulo 128, which keeps it in 0 to 127.
     */
    private static int slot = 0;

    private static int counter = 1;
    /**
     * Assigned once at class load; the LinkedHashMap underneath keeps insertion order, so getKeys
     * lists keys in the order they are put below.
     */
    private static Map checksByKey;

    static {
        Map map = new LinkedHashMap();
        // Keys are interned. A later put with an equal key replaces the earlier list but keeps
        // that key's first position in the order.
        map.put(decodeName(null, true, new int[]{}).intern(), listOf(new ProbeCheckFp()));
        map.put(decodeText("", TextUtils.indexOf("", "", 0)).intern(), listOf(new ProbeCheckFv()));
        map.put(decodeName(null, true, new int[]{}).intern(), listOf(new ProbeCheckFw()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckFt()));
        // A key may map to several checks: checkKey is true if any one passes, and filterChecks
        // keeps each one that passes.
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckFz.ProbeCheckFzC(), new ProbeCheckFz.ProbeCheckFzD()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckFx()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckFy()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckGa()));
        map.put(decodeText("", ViewConfiguration.getKeyRepeatTimeout() >> 16).intern(), listOf(new ProbeCheckGc()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckGb()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new OfferWallInfo()));
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // One minus the sign of the zoom timeout: 1 when the timeout is 0, 0 when it is positive,
        // 2 when it is negative.
        map.put(decodeText("", 1 - (zoomTimeout < 0L ? -1 : (zoomTimeout == 0L ? 0 : 1))).intern(), listOf(new ProbeCheckGg()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckGe()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckGd()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new MediationSdkInfo()));
        map.put(decodeName(null, true, new int[]{}).intern(), listOf(new MaioInfo()));
        long zoomTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodeText("", 1 - (zoomTimeout2 < 0L ? -1 : (zoomTimeout2 == 0L ? 0 : 1))).intern(), listOf(new ProbeCheckGj.ProbeCheckGjD(), new ProbeCheckGj.ProbeCheckGjC()));
        map.put(decodeText("", ViewConfiguration.getEdgeSlop() >> 16).intern(), listOf(new ProbeCheckGl()));
        map.put(decodeText("", TextUtils.indexOf("", "", 0, 0)).intern(), listOf(new PresageInfo()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckGq()));
        map.put(decodeText("", Color.blue(0)).intern(), listOf(new ProbeCheckGr()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckGo()));
        map.put(decodeName("", true, new int[]{}).intern(), listOf(new ProbeCheckGn()));
        map.put(decodeText("", Color.alpha(0)).intern(), listOf(new ProbeCheckGp()));
        map.put(decodeName("", false, new int[]{}).intern(), listOf(new ProbeCheckGv(), new ProbeCheckGv.ProbeCheckGvE()));
        map.put(decodeName(null, true, new int[]{}).intern(), listOf(new ProbeCheckGw()));
        map.put(decodeText("", View.MeasureSpec.getMode(0)).intern(), listOf(new ProbeCheckGs.ProbeCheckGsB(), new ProbeCheckGs.ProbeCheckGsD()));
        map.put(decodeText("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), listOf(new ProbeCheckGt()));
        // The unmodifiable wrapper stops any code from changing the registry after load.
        checksByKey = Collections.unmodifiableMap(map);
        int i = counter + 13;
        slot = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            throw null;
        }
    }

    /**
     * Returns a new DefaultCheck on each call, not one held in the registry.
     */
    static DetectionCheck createCheck() {
        DefaultCheck obj = new DefaultCheck();
        int i = counter + 19;
        slot = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return obj;
    }

    static String getDefaultKey() {
        int i = slot + 83;
        counter = i % 128;
        int i2 = i % 2;
        // Uses the same decodeText arguments as the ProbeCheckGt entry and interns the result, as
        // the map keys are.
        String key = decodeText("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        int i3 = slot + 117;
        counter = i3 % 128;
        if ((i3 % 2 == 0 ? 76 : 53) == 76) {
            throw null;
        }
        return key;
    }

    static List getKeys() {
        // Returns a fresh copy in insertion order, so callers can change it without touching the
        // unmodifiable map.
        List arrayList = new ArrayList(checksByKey.keySet());
        int i = counter + 97;
        slot = i % 128;
        int i2 = i % 2;
        return arrayList;
    }

    /**
     * False when the key has no entry, otherwise whether at least one of its checks finds its
     * class.
     */
    static boolean checkKey(String str) {
        List list = (List) checksByKey.get(str);
        int i = 0;
        // A null list means str has no entry; a null str ends up here too, since no key is null.
        if ((list == null ? 'X' : (char) 0) != 0) {
            int i2 = counter + 99;
            slot = i2 % 128;
            int i3 = i2 % 2;
            return false;
        }
        int i4 = counter + 21;
        slot = i4 % 128;
        if ((i4 % 2 != 0 ? 1 : i) == 1) {
            anyCheckPasses(list);
            throw null;
        }
        return anyCheckPasses(list);
    }

    /**
     * Returns the key's passing checks in registration order. The key must be registered: an
     * unknown key yields a null list, and the loop throws NullPointerException.
     */
    static List filterChecks(String str) {
        List arrayList = new ArrayList();
        for (Object item : (List) checksByKey.get(str)) {
            int i = slot + 29;
            counter = i % 128;
            int i2 = i % 2;
            DetectionCheck obj = (DetectionCheck) item;
            if ((isClassPresent(obj) ? '`' : 'H') == '`') {
                arrayList.add(obj);
            }
            int i3 = slot + 25;
            counter = i3 % 128;
            int i4 = i3 % 2;
        }
        return arrayList;
    }

    /**
     * Returns true at the first check whose class is found, and false for an empty list or when
     * none is found.
     */
    private static boolean anyCheckPasses(List list) {
        int i = counter + 63;
        slot = i % 128;
        int i2 = i % 2;
        Iterator it = list.iterator();
        int i3 = slot + 109;
        counter = i3 % 128;
        int i4 = i3 % 2;
        while ((it.hasNext() ? 0 : 1) == 0) {
            int i5 = slot + 37;
            counter = i5 % 128;
            if ((i5 % 2 == 0 ? '+' : '(') == '(') {
                if ((isClassPresent((DetectionCheck) it.next()) ? 25 : 82) == 82) {
                    continue;
                }
            } else {
                boolean present = isClassPresent((DetectionCheck) it.next());
                int i6 = 66 / 0;
                if (!present) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isClassPresent(DetectionCheck detectionCheck) {
        try {
            // When Prode.isActive() is false, it loads the class named by getPrimaryName;
            // otherwise it calls getActivityClass. A thrown ClassNotFoundException, linkage error
            // or any other Throwable gives false.
            if (!Prode.isActive() ? true : false) {
                Class.forName(detectionCheck.getPrimaryName());
                int i = slot + 81;
                counter = i % 128;
                int i2 = i % 2;
            } else {
                detectionCheck.getActivityClass();
                int i = counter + 43;
                slot = i % 128;
                int i2 = i % 2;
            }
            // Reaching here only means the call did not throw; neither the class nor the returned
            // value is kept.
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    // Rebuilds a string from a slice of the shared character table, then unshifts, rotates, reverses and offsets it
    private static String decodeName(String str, boolean z, int[] iArr) {
        // iArr must hold start, length, shift and rotation in that order, and bytes, when present,
        // at least length entries.
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            String result;
            // The lock is held for the whole rebuild because every loop index is the shared static
            // CharCipherState.index.
            synchronized (CharCipherState.lock) {
                int start = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                // Each output char is twice the table char, plus one when the matching byte is 1,
                // minus the previous output. For example, table chars 5 then 7 with bytes 1 and 0
                // give 11, then 14 - 11 = 3.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    CharCipherState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int j = CharCipherState.index;
                        if (j >= length) {
                            break;
                        }
                        if (bytes[j] == 1) {
                            decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                        } else {
                            decoded[j] = (char) ((chars[j] << 1) - previous);
                        }
                        previous = decoded[j];
                        j++;
                        CharCipherState.index = j;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, which must not exceed length: for length 5 and
                // rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal comes after rotation, so cdeab becomes baedc.
                if (z) {
                    char[] reversed = new char[length];
                    CharCipherState.index = 0;
                    while (true) {
                        int j = CharCipherState.index;
                        if (j >= length) {
                            break;
                        }
                        reversed[j] = chars[length - j - 1];
                        j++;
                        CharCipherState.index = j;
                    }
                    chars = reversed;
                }
                // Subtracts shift from each char, so 'd' with shift 3 becomes 'a'; a zero or
                // negative shift leaves the chars unchanged.
                if (shift > 0) {
                    CharCipherState.index = 0;
                    while (true) {
                        int j = CharCipherState.index;
                        if (j >= length) {
                            break;
                        }
                        chars[j] -= iArr[2];
                        j++;
                        CharCipherState.index = j;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            // Checked exceptions such as UnsupportedEncodingException leave unwrapped through
            // rethrowUnchecked.
            throw rethrowUnchecked(th);
        }
    }

    // XOR-decodes a string using the key; the first four characters are a header and are skipped
    private static String decodeText(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The shared CipherState.index and offset fields serve as loop variables, so the lock must
        // cover the whole loop.
        synchronized (CipherState.lock) {
            char[] chars = CipherState.transform(xorKey, charArray, i);
            CipherState.index = 4;
            while (true) {
                int j = CipherState.index;
                if (j >= chars.length) {
                    // The first four chars are dropped, so transform must return at least four
                    // chars.
                    return new String(chars, 4, chars.length - 4);
                }
                j -= 4;
                CipherState.offset = j;
                int k = CipherState.index;
                // Char k is XORed with header char k % 4 and with (k - 4) times xorKey, truncated
                // to a char. At k = 5, for example, it uses chars[1] and multiplier 1. The header
                // chars themselves stay unchanged.
                chars[k] = (char) (int) (chars[k] ^ chars[k % 4] ^ CipherState.offset * xorKey);
                CipherState.index++;
            }
        }
    }

    static void initConstants() {
        // Each call replaces both fields, and every later decodeName or decodeText result depends
        // on them.
        xorKey = 6969607062397356268L;
        encodedChars = new char[]{};
    }

    private static List listOf(DetectionCheck... checkArr) {
        int i = slot + 85;
        counter = i % 128;
        int i2 = i % 2;
        // Arrays.asList gives a fixed-size list backed by the varargs array; the registry only
        // reads these lists.
        List asList = Arrays.asList(checkArr);
        int i3 = slot + 79;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return asList;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is erased, so the unchecked cast lets any Throwable, checked or not, escape as is. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(th).
        throw (T) th;
    }
}
