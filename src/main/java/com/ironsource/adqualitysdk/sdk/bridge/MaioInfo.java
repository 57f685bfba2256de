/*
 * Reports the jp.maio.sdk.android.a_2 class as a detection target and supplies decoded, interned
 * names plus a MaioAdapter handler built from one of them. decodeString turns each input character
 * c into c + offsetValue - offset, then rotates the buffer left by swapStartIndex and, when asked,
 * reverses it. The lengths, rotations and shifts passed in are built from platform calls, such as
 * MeasureSpec.getSize(0) being 0. Two static counters, updated modulo 128, pick branches by
 * parity, and RotationCipherState.lock guards the shared index used by the loops.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class MaioInfo implements DetectionCheck {
    private static int callCounterA = 0;
    private static int callCounterB = 1;
    /**
     * Subtracted from every character after offsetValue is added, so the net shift is offsetValue
     * - 100, wrapped to 16 bits by the char cast.
     */
    private static int offset = 100;

    // Decodes an obfuscated string by shifting each character, then optionally rotating and reversing the result.
    private static String decodeString(boolean shouldReverse, int bufferSize, String cipherText, int swapStartIndex, int offsetValue) {
        int position;
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        synchronized (RotationCipherState.lock) {
            // bufferSize sets the output length; cipherText must hold at least that many
            // characters, and a null cipherText throws NullPointerException once bufferSize is
            // above zero.
            char[] buffer = new char[bufferSize];
            RotationCipherState.index = 0;
            while (true) {
                position = RotationCipherState.index;
                if (position >= bufferSize) {
                    break;
                }
                RotationCipherState.current = cipherChars[position];
                buffer[RotationCipherState.index] = (char) (RotationCipherState.current + offsetValue);
                char[] target = buffer;
                int i3 = RotationCipherState.index;
                target[i3] = (char) (target[i3] - offset);
                RotationCipherState.index++;
            }
            // Left rotation by swapStartIndex, which must not exceed bufferSize or arraycopy
            // throws: with 4 characters and 1, abcd becomes bcda, and a rotation equal to
            // bufferSize leaves the order unchanged.
            if (swapStartIndex > 0) {
                RotationCipherState.rotation = swapStartIndex;
                char[] copy = new char[bufferSize];
                System.arraycopy(buffer, 0, copy, 0, bufferSize);
                System.arraycopy(copy, 0, buffer, bufferSize - RotationCipherState.rotation, RotationCipherState.rotation);
                System.arraycopy(copy, RotationCipherState.rotation, buffer, 0, bufferSize - RotationCipherState.rotation);
            }
            // Reversal runs after the rotation, so length 4, rotation 3 and reversal turn abcd
            // into dabc and then cbad.
            if (shouldReverse) {
                char[] reversed = new char[bufferSize];
                RotationCipherState.index = 0;
                while (true) {
                    position = RotationCipherState.index;
                    if (position >= bufferSize) {
                        break;
                    }
                    reversed[position] = buffer[(bufferSize - position) - 1];
                    RotationCipherState.index++;
                }
                buffer = reversed;
            }
            String str = new String(buffer);
            return str;
        }
    }

    @Override
    public final Class getActivityClass() {
        callCounterA = (callCounterB + 87) % 128;
        if ((callCounterA % 2 != 0 ? (char) 3 : 9) != 3) {
            return jp.maio.sdk.android.a_2.class;
        }
        int i = 79 / 0;
        return jp.maio.sdk.android.a_2.class;
    }

    @Override
    public final String getPrimaryName() {
        int length;
        int rotation;
        int shiftValue;
        callCounterA = (callCounterB + 7) % 128;
        if ((callCounterA % 2 != 0 ? 0 : 1) != 1) {
            length = 66 - (android.os.Process.getThreadPriority(1) - 18) * 105;
            rotation = 16 >>> TextUtils.lastIndexOf("", 't', 0);
            shiftValue = 14702 << (KeyEvent.getMaxKeyCode() >>> 33);
        } else {
            // On this branch a thread priority between -20 and 19 gives a value from 0 to 39,
            // which shifts right by 6 to 0, so the length is 27; a key code maximum below 65536
            // gives net shift 194 - 100 = 94.
            length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27;
            rotation = TextUtils.lastIndexOf("", '0', 0) + 28;
            shiftValue = (KeyEvent.getMaxKeyCode() >> 16) + 194;
        }
        String str = decodeString(false, length, "", rotation, shiftValue).intern();
        callCounterB = (callCounterA + 89) % 128;
        int i = callCounterB % 2;
        return str;
    }

    @Override
    public final BridgeBase getHandler() {
        // Four characters, rotation 3 because the pressed-state duration shifted right by 16 is 0,
        // and net shift 205 - 100 = 105, followed by reversal.
        MaioAdapter bridge = new MaioAdapter(decodeString(true, 4 - View.MeasureSpec.getSize(0), "", 3 - (ViewConfiguration.getPressedStateDuration() >> 16), 205 + View.resolveSizeAndState(0, 0, 0)).intern());
        callCounterA = (callCounterB + 69) % 128;
        if ((callCounterA % 2 != 0 ? 'J' : '\n') != '\n') {
            int i = 74 / 0;
            return bridge;
        }
        return bridge;
    }

    @Override
    public final String getSecondaryName() {
        String str;
        callCounterB = (callCounterA + 71) % 128;
        if ((callCounterB % 2 != 0 ? 'O' : '<') == 'O') {
            // When callCounterB is odd: length 4, rotation 4 + (-1) = 3 since packed position 0 is
            // a group, and net shift 105 for a drawing cache size below 2^24, then reversed.
            str = decodeString(true, 4 + (ViewConfiguration.getKeyRepeatTimeout() >> 16), "", 4 + ExpandableListView.getPackedPositionChild(0), 205 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
        } else {
            str = decodeString(false, (ViewConfiguration.getKeyRepeatTimeout() * 107) + 4, "", 5 % ExpandableListView.getPackedPositionChild(1), 24363 + (ViewConfiguration.getMaximumDrawingCacheSize() % 92)).intern();
        }
        return str;
    }

    @Override
    public final SdkNames.NamePair getNamePair() {
        // getDefaultSize(0, 0) is 0 and a thread id below 2^22 shifts to 0, so the first name has
        // 15 characters rotated by 15, a full turn, with net shift 103; the second has 3
        // characters rotated by 1 - (-1) = 2, since format 0 reports -1 bits per pixel, with net
        // shift 149 - 0 - 100 = 49.
        SdkNames.NamePair pair = new SdkNames.NamePair(decodeString(false, 15 - View.getDefaultSize(0, 0), "", 15 + (android.os.Process.myTid() >> 22), 203 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), decodeString(false, 3 - (ViewConfiguration.getJumpTapTimeout() >> 16), "", 1 - ImageFormat.getBitsPerPixel(0), 149 - Drawable.resolveOpacity(0, 0)).intern());
        callCounterA = (callCounterB + 51) % 128;
        if ((callCounterA % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return pair;
    }
}
