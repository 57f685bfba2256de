/*
 * Reaches a class and its methods through reflection, building every class and method name at run
 * time with decodeString. loadTargetClass resolves the class through ReflectionUtils.loadClass.
 * getSdkInstance calls a static method on that class with a Context and returns the resulting
 * object. registerReceiver and unregisterReceiver call methods on a given object to add or remove
 * a BroadcastReceiver, with an IntentFilter when adding. Reflection errors from the calls are
 * swallowed: getSdkInstance yields null and the receiver methods return quietly. Each method also
 * advances the static counters shared by all callers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReceiverReflection {
    // Counters updated on every call; their parity guards unreachable traps.
    private static int decodeShift = 81;
    private static boolean useCharArray = true;
    private static boolean useBytes = true;
    private static int callCounter;
    private static int stateIndex = 1;
    private static char[] decodeTable = new char[]{};

    // Decodes a string by reversed lookup in the table, from bytes, chars or codes.
    private static String decodeString(String str, int[] codes, int shift, String message) {
        String str345;
        try {
            byte[] bytes2 = message == null ? null : message.getBytes("");
            char[] c = str == null ? null : str.toCharArray();
            StringBuilder sb = null;
            // Shares ByteDecoder.lock and its static index fields with the other decoders, so a
            // decode here waits for decodes in other classes.
            synchronized (ByteDecoder.lock) {
                char[] chars = decodeTable;
                int offset = decodeShift;
                if (useBytes) {
                    char decodedChars[] = new char[ByteDecoder.length = bytes2.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        // As in the other byte decoders, the input is read from the end: output i
                        // uses byte length-1-i plus shift as the table index, minus decodeShift.
                        decodedChars[ByteDecoder.index] = (char) (chars[bytes2[ByteDecoder.length - 1 - ByteDecoder.index] + shift] - offset);
                    }
                    sb = new StringBuilder(new String(decodedChars));
                } else if (useCharArray) {
                    char decodedChars[] = new char[ByteDecoder.length = c.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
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
            str345 = sb.toString();
        } catch (Throwable th) {
            // Checked exceptions leave unwrapped through sneakyThrow.
            throw sneakyThrow(th);
        }
        return str345;
    }

    public static Object getSdkInstance(Context context) {
        int step = stateIndex + 93;
        callCounter = step % 128;
        int parity = step % 2;
        try {
            Class loadTargetClass = loadTargetClass();
            String str = decodeString(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern();
            // The method is matched by decoded name and by the argument list, here the single
            // context. It is invoked with a null receiver, so it must be static.
            Method classMethod = ReflectionHelper.getMethod(loadTargetClass, str, Arrays.asList(new Object[]{context}));
            return classMethod.invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            int step2 = stateIndex + 57;
            callCounter = step2 % 128;
            int parity2 = step2 % 2;
            // null tells the caller no instance was obtained, and the exception itself is dropped.
            return null;
        }
    }

    public static Class loadTargetClass() {
        int step = callCounter + 121;
        stateIndex = step % 128;
        // The parity of callCounter+121 picks which of two decode calls builds the class name; the
        // two calls differ only in their shift expression.
        String str = step % 2 != 0
                ? decodeString(null, null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, "")
                : decodeString(null, null, 103 / (ViewConfiguration.getWindowTouchSlop() % 92), "");
        // The interned name goes to ReflectionUtils.loadClass, and its result is returned without
        // a check.
        Class cls = ReflectionUtils.loadClass(str.intern(), false);
        int step2 = stateIndex + 123;
        callCounter = step2 % 128;
        int parity = step2 % 2;
        return cls;
    }

    public static void registerReceiver(Object obj, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int step = callCounter + 89;
        stateIndex = step % 128;
        int parity = step % 2;
        try {
            String str = decodeString(null, null, TextUtils.getOffsetAfter("", 0) + 127, "").intern();
            // The lookup matches a method on obj by decoded name and by the two argument values,
            // then invokes it on obj itself.
            Method classMethod = ReflectionHelper.getMethod(obj, str, Arrays.asList(new Object[]{broadcastReceiver, intentFilter}));
            classMethod.invoke(obj, broadcastReceiver, intentFilter);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // On a reflection error the method returns early, skips the closing counter update,
            // and gives the caller no signal.
            return;
        }
        int step2 = callCounter + 65;
        stateIndex = step2 % 128;
        int parity2 = step2 % 2;
    }

    public static void unregisterReceiver(Object obj, BroadcastReceiver broadcastReceiver) {
        int step = callCounter + 117;
        stateIndex = step % 128;
        int parity = step % 2;
        try {
            String str = decodeString(null, null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127, "").intern();
            // Same lookup and call as registerReceiver, but with the receiver as the only
            // argument.
            Method classMethod = ReflectionHelper.getMethod(obj, str, Arrays.asList(new Object[]{broadcastReceiver}));
            classMethod.invoke(obj, broadcastReceiver);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Errors are swallowed here too, so the caller cannot tell whether the receiver was
            // removed.
            return;
        }
        int step2 = stateIndex + 15;
        callCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
