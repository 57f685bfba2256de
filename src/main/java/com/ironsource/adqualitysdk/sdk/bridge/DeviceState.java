/*
 * Holds one device's settings in memory: the device id type, advertising id, user token, session
 * key and custom parameter map, plus the enabled, limit-tracking and reported flags. Each accessor
 * reads or writes its own instance field. Along the way it advances the static counters
 * callCounter and stateIndex modulo 128, and every instance and thread shares those counters. Only
 * the session key getter and setter are synchronized on the instance, so the other fields get no
 * locking here. decodeString runs once per instance, to build the session key's starting value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.Map;

public final class DeviceState {
    // Counters updated on every call; their parity guards unreachable traps.
    private static int stateIndex = 1;
    private static int callCounter;
    private static boolean useCharArray = true;
    private static boolean useBytes = true;
    /**
     * Subtracted from every table entry that decodeString reads.
     */
    private static int decodeShift = 60;
    /**
     * Lookup table for decodeString; each input code after the shift must be a valid index into
     * it.
     */
    private static char[] decodeTable = new char[]{};
    private ISAdQualityDeviceIdType deviceIdType;
    /**
     * Holds the caller's own Map reference from setCustomParams, so later changes to that map show
     * through getCustomParams.
     */
    private Map customParams;
    private String advertisingId = "";
    /**
     * Built once per instance at construction; setSessionKey replaces it.
     */
    private String sessionKey = decodeString(null, null, KeyEvent.getDeadChar(0, 0) + 127, "").intern();
    /**
     * Defaults: enabled starts true, while limitTracking and reported start false.
     */
    private boolean enabled = true;
    private String userToken = "";
    private boolean limitTracking = false;
    private boolean reported = false;

    // Decodes a string by reversed lookup in the table, from bytes, chars or codes.
    private static String decodeString(String text, int[] codes, int shift, String message) {
        try {
            byte[] bytes2 = message == null ? null : message.getBytes("ISO-8859-1");
            char[] c = text == null ? null : text.toCharArray();
            StringBuilder sb = null;
            // The loop index and length live in ByteDecoder's static fields, which other classes'
            // decoders share, so decoding must hold ByteDecoder.lock.
            synchronized (ByteDecoder.lock) {
                char[] chars = decodeTable;
                int offset = decodeShift;
                // The byte path is tested first, so while useBytes is true the text and codes
                // arguments are ignored and message must be non-null.
                if (useBytes) {
                    char decodedChars[] = new char[ByteDecoder.length = bytes2.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        // Output position i reads input position length-1-i, so the result comes
                        // out reversed. For a three-byte message, output 0 comes from byte 2: that
                        // byte plus shift indexes the table, and decodeShift is subtracted from
                        // the entry. ISO-8859-1 bytes above 127 are negative in Java, so shift
                        // must keep the index non-negative.
                        decodedChars[ByteDecoder.index] = (char) (chars[bytes2[ByteDecoder.length - 1 - ByteDecoder.index] + shift] - offset);
                    }
                    sb = new StringBuilder(new String(decodedChars));
                } else if (useCharArray) {
                    char decodedChars[] = new char[ByteDecoder.length = c.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        // The char path subtracts shift instead of adding it.
                        decodedChars[ByteDecoder.index] = (char) (chars[c[ByteDecoder.length - 1 - ByteDecoder.index] - shift] - offset);
                    }
                    sb = new StringBuilder(new String(decodedChars));
                } else {
                    char decodedChars[] = new char[ByteDecoder.length = codes.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        decodedChars[ByteDecoder.index] = (char) (chars[codes[ByteDecoder.length - 1 - ByteDecoder.index] - shift] - offset);
                    }
                    sb = new StringBuilder(new String(decodedChars));
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            // Checked exceptions such as UnsupportedEncodingException leave through sneakyThrow
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the stored type, which is null until setDeviceIdType runs. With callCounter at 0,
     * stateIndex ends at 19 after passing through 13, and callCounter is left unchanged.
     */
    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int counter = callCounter;
        int step = counter + 13;
        stateIndex = step % 128;
        int parity = step % 2;
        ISAdQualityDeviceIdType deviceIdType1 = deviceIdType;
        int step2 = counter + 19;
        stateIndex = step2 % 128;
        if (step2 % 2 == 0) {
            int trap = 8 / 0;
        }
        return deviceIdType1;
    }

    /**
     * Nothing in this class sets reported back to false, so once this runs, isReported stays true
     * for this instance.
     */
    public final void markReported() {
        int counter = callCounter;
        int step = counter + 43;
        stateIndex = step % 128;
        int parity = step % 2;
        reported = true;
        int step2 = counter + 47;
        stateIndex = step2 % 128;
        if (step2 % 2 == 0) {
            int trap = 20 / 0;
        }
    }

    public final boolean isReported() {
        int counter = callCounter;
        int step = counter + 43;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        boolean reported1 = reported;
        counter += 57;
        stateIndex = counter % 128;
        if (counter % 2 == 0) {
            int trap = 3 / 0;
        }
        return reported1;
    }

    /**
     * Returns the raw map stored by setCustomParams, null before that, typed as Map<String,
     * String> without checking its entries. This getter also rewrites callCounter: from 0, step is
     * 123, and (123+73)%128 gives 68.
     */
    public final Map<String, String> getCustomParams() {
        int step = callCounter + 123;
        int next = step % 128;
        stateIndex = next;
        Map customParams1 = customParams;
        if (step % 2 == 0) {
            int trap = 20 / 0;
        }
        next += 73;
        callCounter = next % 128;
        int parity = next % 2;
        return customParams1;
    }

    /**
     * Reads stateIndex and writes callCounter, the reverse direction of most getters here.
     */
    public final boolean isEnabled() {
        int step = stateIndex + 17;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public final String getAdvertisingId() {
        int step = stateIndex + 77;
        int next = callCounter = step % 128;
        int parity = step % 2;
        String getAdvertisingId = advertisingId;
        int step2 = next + 57;
        stateIndex = step2 % 128;
        if (step2 % 2 == 0) {
            throw null;
        }
        return getAdvertisingId;
    }

    /**
     * Synchronized on this instance together with getSessionKey; the static counters are still
     * shared with unsynchronized methods.
     */
    public final synchronized void setSessionKey(String str) {
        int counter = stateIndex;
        int step = counter + 61;
        callCounter = step % 128;
        int parity = step % 2;
        sessionKey = str;
        int step2 = counter + 81;
        callCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Returns whatever setSessionKey last stored, null included, or the value built at
     * construction.
     */
    public final synchronized String getSessionKey() {
        int step = stateIndex + 65;
        int next = callCounter = step % 128;
        int parity = step % 2;
        String str = sessionKey;
        int step2 = next + 3;
        stateIndex = step2 % 128;
        int parity2 = step2 % 2;
        return str;
    }

    public final void setEnabled(boolean z) {
        int counter = callCounter;
        int step = counter + 47;
        stateIndex = step % 128;
        int parity = step % 2;
        enabled = z;
        int step2 = counter + 11;
        stateIndex = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Example: with callCounter at 0, stateIndex becomes 107, then callCounter becomes
     * (107+11)%128 = 118.
     */
    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType2) {
        int step = callCounter + 107;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        deviceIdType = deviceIdType2;
        int step2 = next + 11;
        callCounter = step2 % 128;
        if (step2 % 2 != 0) {
            int trap = 49 / 0;
        }
    }

    /**
     * Stores the id as given, null included; getAdvertisingId hands the same reference back.
     */
    public final void setAdvertisingId(String str) {
        int step = callCounter + 21;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        advertisingId = str;
        int step2 = next + 39;
        callCounter = step2 % 128;
        if (step2 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the token, which is an empty string until setUserToken stores another.
     */
    public final String getUserToken() {
        int step = callCounter + 125;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        String userToken1 = userToken;
        int step2 = next + 81;
        callCounter = step2 % 128;
        int parity2 = step2 % 2;
        return userToken1;
    }

    public final void setUserToken(String token) {
        int step = callCounter + 33;
        int next = step % 128;
        stateIndex = next;
        boolean evenStep = step % 2 == 0;
        userToken = token;
        if (evenStep) {
            int trap = 36 / 0;
        }
        next += 95;
        callCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int lateTrap = 62 / 0;
    }

    public final boolean isLimitTracking() {
        int step = callCounter + 95;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return limitTracking;
    }

    public final void setLimitTracking(boolean z) {
        int step = stateIndex + 49;
        int next = step % 128;
        callCounter = next;
        boolean oddStep = step % 2 != 0;
        limitTracking = z;
        if (oddStep) {
            throw null;
        }
        next += 107;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Keeps the caller's map itself, not a copy.
     */
    public final void setCustomParams(Map<String, String> map) {
        int step = callCounter + 19;
        stateIndex = step % 128;
        boolean evenStep = step % 2 == 0;
        customParams = map;
        if (evenStep) {
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
