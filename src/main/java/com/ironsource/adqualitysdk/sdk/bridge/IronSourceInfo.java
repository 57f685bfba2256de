/*
 * Reports IronSource as a detection target: getActivityClass returns the IronSource class,
 * getHandler wraps a decoded string in an IronSourceBridge, and the name methods return decoded,
 * interned strings. Every string comes from decodeString, a pairwise grid substitution over
 * alphabet with rows of width shift. Each public method rewrites a static counter from the other
 * counter plus a constant, modulo 128, and several branch on the parity. decodeString holds
 * PlayfairState.lock for its whole run because its loop index and current pair live in
 * PlayfairState fields that every caller shares.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.mediationsdk.IronSource;

public final class IronSourceInfo implements DetectionCheck {
    /**
     * Both counters stay within 0 to 127 because every update is a sum taken modulo 128.
     */
    private static int callCounterA = 0;
    private static int callCounterB = 1;
    private static char[] alphabet = "".toCharArray();
    /**
     * Grid width and height: character value c sits at row c / shift and column c % shift, and
     * cell (row, column) is read from alphabet[row * shift + column].
     */
    private static char shift = 5;

    // Decodes an obfuscated string pairwise using a square substitution grid.
    private static String decodeString(int keyA, byte keyB, String cipherText) {
        int position;
        // A null cipherText leaves cipherChars null, so any keyA above zero throws
        // NullPointerException at the first read, while keyA zero returns an empty string.
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        synchronized (PlayfairState.lock) {
            char[] table = alphabet;
            char shft = shift;
            // keyA is the output length and must not exceed the cipher text length, since
            // characters 0 to keyA - 1 are read.
            char[] cleartext = new char[keyA];
            // An odd length leaves the last character unpaired, and it is decoded alone by
            // subtracting keyB; keyA 7 decodes index 6 here and pairs indexes 0 to 5 below.
            if (keyA % 2 != 0) {
                keyA--;
                cleartext[keyA] = (char) (cipherChars[keyA] - keyB);
            }
            if (keyA > 1) {
                PlayfairState.index = 0;
                while (true) {
                    position = PlayfairState.index;
                    if (position >= keyA) {
                        break;
                    }
                    PlayfairState.first = cipherChars[position];
                    PlayfairState.second = cipherChars[PlayfairState.index + 1];
                    if (PlayfairState.first == PlayfairState.second) {
                        cleartext[PlayfairState.index] = (char) (PlayfairState.first - keyB);
                        cleartext[PlayfairState.index + 1] = (char) (PlayfairState.second - keyB);
                    } else {
                        // With shift 5, character 12 gives row 2, column 2.
                        PlayfairState.firstRow = PlayfairState.first / shft;
                        PlayfairState.firstColumn = PlayfairState.first % shft;
                        PlayfairState.secondRow = PlayfairState.second / shft;
                        PlayfairState.secondColumn = PlayfairState.second % shft;
                        int i;
                        int i2;
                        if (PlayfairState.firstColumn == PlayfairState.secondColumn) {
                            // Same column: both letters move one row up with wraparound; adding
                            // shft twice keeps the sum non-negative, so row 0 becomes (0 + 5 - 1 +
                            // 5) % 5 = 4.
                            PlayfairState.firstRow = (((PlayfairState.firstRow + shft) - 1) + shft) % shft;
                            PlayfairState.secondRow = (((PlayfairState.secondRow + shft) - 1) + shft) % shft;
                            i = (PlayfairState.firstRow * shft) + PlayfairState.firstColumn;
                            i2 = (PlayfairState.secondRow * shft) + PlayfairState.secondColumn;
                            cleartext[PlayfairState.index] = table[i];
                            cleartext[PlayfairState.index + 1] = table[i2];
                        } else if (PlayfairState.firstRow == PlayfairState.secondRow) {
                            // Same row: both letters move one column left with the same
                            // wraparound, so column 0 becomes column shft - 1.
                            PlayfairState.firstColumn = (((PlayfairState.firstColumn + shft) - 1) + shft) % shft;
                            PlayfairState.secondColumn = (((PlayfairState.secondColumn + shft) - 1) + shft) % shft;
                            i = (PlayfairState.firstRow * shft) + PlayfairState.firstColumn;
                            i2 = (PlayfairState.secondRow * shft) + PlayfairState.secondColumn;
                            cleartext[PlayfairState.index] = table[i];
                            cleartext[PlayfairState.index + 1] = table[i2];
                        } else {
                            // Different row and column: each letter keeps its own row and takes
                            // the other's column, so with shift 5, (1, 2) and (2, 3) read table[8]
                            // and table[12].
                            cleartext[PlayfairState.index] = table[(PlayfairState.firstRow * shft) + PlayfairState.secondColumn];
                            cleartext[PlayfairState.index + 1] = table[(PlayfairState.secondRow * shft) + PlayfairState.firstColumn];
                        }
                    }
                    PlayfairState.index = position + 2;
                }
            }
            return new String(cleartext);
        }
    }

    @Override
    public final Class getActivityClass() {
        callCounterA = (callCounterB + 25) % 128;
        if ((callCounterA % 2 != 0 ? (char) 5 : 26) != 5) {
            return IronSource.class;
        }
        throw null;
    }

    @Override
    public final String getPrimaryName() {
        int length;
        int keyValue;
        callCounterA = (callCounterB + 59) % 128;
        int i = callCounterA % 2 != 0 ? 1 : 0;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        if (i != 0) {
            length = 94 >>> (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1);
            long laterCpuTime = android.os.Process.getElapsedCpuTime();
            keyValue = (laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1) + 37;
        } else {
            // Only the sign of each CPU-time reading matters here: a positive first reading gives
            // length 1 + 37 = 38, and a positive second reading gives key 1 + 20 = 21.
            length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 37;
            long laterCpuTime = android.os.Process.getElapsedCpuTime();
            keyValue = (laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1) + 20;
        }
        String str = decodeString(length, (byte) keyValue, "").intern();
        callCounterB = (callCounterA + 73) % 128;
        int i2 = callCounterB % 2;
        return str;
    }

    @Override
    public final BridgeBase getHandler() {
        // MeasureSpec.getMode(0) and resolveSizeAndState(0, 0, 0) both evaluate to 0, so this
        // decodes 10 characters with key 84.
        IronSourceBridge bridge = new IronSourceBridge(decodeString(10 - View.MeasureSpec.getMode(0), (byte) (View.resolveSizeAndState(0, 0, 0) + 84), "").intern());
        callCounterB = (callCounterA + 5) % 128;
        if ((callCounterB % 2 == 0 ? 50 : 58) != 58) {
            int i = 15 / 0;
        }
        return bridge;
    }

    @Override
    public final String getSecondaryName() {
        callCounterB = (callCounterA + 61) % 128;
        int i = callCounterB % 2;
        // getPackedPositionChild(0) returns -1 for a group position, and a key repeat delay under
        // 65536 ms shifts to 0, giving length 10 and key 84.
        String str = decodeString(11 + ExpandableListView.getPackedPositionChild(0), (byte) (84 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), "").intern();
        callCounterB = (callCounterA + 47) % 128;
        if ((callCounterB % 2 == 0 ? 37 : 63) == 37) {
            throw null;
        }
        return str;
    }

    @Override
    public final SdkNames.NamePair getNamePair() {
        // Color.alpha(0) is 0 and a pid below 2^22 shifts to 0, so the first name uses length 21
        // and key 42; makeMeasureSpec(0, 0) and combineMeasuredStates(0, 0) are 0, so the second
        // uses length 3 and key 120.
        SdkNames.NamePair pair = new SdkNames.NamePair(decodeString(Color.alpha(0) + 21, (byte) (42 - (android.os.Process.myPid() >> 22)), "").intern(), decodeString(3 - View.MeasureSpec.makeMeasureSpec(0, 0), (byte) (120 + View.combineMeasuredStates(0, 0)), "").intern());
        callCounterA = (callCounterB + 83) % 128;
        if ((callCounterA % 2 == 0 ? '\t' : 31) != '\t') {
            int i = 81 / 0;
        }
        return pair;
    }
}
