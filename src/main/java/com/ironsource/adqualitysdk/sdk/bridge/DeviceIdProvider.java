/*
 * Supplies a device identifier: getDeviceId reads a value from Settings.Secure and, when it is
 * absent, logs a report and falls back to a random UUID kept in SharedPreferences so later calls
 * return the same one. Every preference name, setting name and log text comes from decode, which
 * runs a 16-round block transform under Cipher.lock. report and logReport forward messages to
 * AdQualityLogger.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.UUID;

public final class DeviceIdProvider {
    private static int overrideCounter = 0;
    private static int sessionCount = 1;
    private static int[] keySchedule = {};

    // Feistel block decode over 32-bit halves packed as char pairs
    private static String decode(int[] data, int length) {
        String result;
        synchronized (Cipher.lock) {
            char[] block = new char[4];
            char[] output = new char[(data.length << 1)];
            int[] key = (int[]) DeviceIdProvider.keySchedule.clone();
            Cipher.index = 0;
            while (true) {
                if (Cipher.index < data.length) {
                    block[0] = (char) (data[Cipher.index] >> 16);
                    block[1] = (char) data[Cipher.index];
                    block[2] = (char) (data[Cipher.index + 1] >> 16);
                    block[3] = (char) data[Cipher.index + 1];
                    Cipher.left = block[1] + (block[0] << 16);
                    Cipher.right = block[3] + (block[2] << 16);
                    Cipher.reverseKeys(key);
                    int round = 0;
                    while (round < 16) {
                        Cipher.left = key[round] ^ Cipher.left;
                        Cipher.right ^= Cipher.feistel(Cipher.left);
                        int swap = Cipher.left;
                        Cipher.left = Cipher.right;
                        Cipher.right = swap;
                        round++;
                    }
                    // Undoes the swap made by the last round before the final whitening with
                    // key[16] and key[17].
                    int last = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = last;
                    Cipher.right ^= key[16];
                    Cipher.left ^= key[17];
                    block[0] = (char) (Cipher.left >>> 16);
                    block[1] = (char) Cipher.left;
                    block[2] = (char) (Cipher.right >>> 16);
                    block[3] = (char) Cipher.right;
                    Cipher.reverseKeys(key);
                    output[(Cipher.index << 1)] = block[0];
                    output[(Cipher.index << 1) + 1] = block[1];
                    output[(Cipher.index << 1) + 2] = block[2];
                    output[(Cipher.index << 1) + 3] = block[3];
                    Cipher.index += 2;
                } else {
                    result = new String(output, 0, length);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Forwards to AdQualityLogger.logReport; getDeviceId calls it when no secure setting is found.
     */
    public static void logReport(String tag, String message) {
        sessionCount = (overrideCounter + 83) % 128;
        boolean crash = sessionCount % 2 == 0;
        AdQualityLogger.logReport(tag, message);
        if (crash) {
            int unused = 77 / 0;
        }
        sessionCount = (overrideCounter + 39) % 128;
    }

    public static void report(String tag, String message) {
        overrideCounter = (sessionCount + 77) % 128;
        boolean crash = overrideCounter % 2 != 0;
        AdQualityLogger.debug(tag, message);
        if (crash) {
            int unused = 24 / 0;
        }
    }

    /**
     * Returns the stored UUID, or creates one when the stored value is missing or empty; commit
     * writes synchronously, so the value is on disk before it is returned.
     */
    private static String getOrCreateUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(decode(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 12).intern(), 0);
        String string = sharedPreferences.getString(decode(new int[]{}, 18 - Gravity.getAbsoluteGravity(0, 0)).intern(), null);
        if (TextUtils.isEmpty(string)) {
            sessionCount = (overrideCounter + 117) % 128;
            string = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(decode(new int[]{}, 18 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), string).commit();
            overrideCounter = (sessionCount + 125) % 128;
        }
        return string;
    }

    public static String getDeviceId(Context context) {
        overrideCounter = (sessionCount + 103) % 128;
        String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), decode(new int[]{}, MotionEvent.axisFromString("") + 11).intern());
        // Only null triggers the fallback; an empty setting string is returned as is.
        if (string == null) {
            sessionCount = (overrideCounter + 11) % 128;
            logReport(decode(new int[]{}, TextUtils.getOffsetAfter("", 0) + 33).intern(), decode(new int[]{}, KeyEvent.getDeadChar(0, 0) + 46).intern());
            string = getOrCreateUuid(context);
        }
        return string;
    }
}
