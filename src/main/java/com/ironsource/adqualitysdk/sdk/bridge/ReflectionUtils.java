/*
 * Loads classes by name, giving null when the class is absent and logging only when asked. Also
 * joins two method arrays for the reflective method search.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Class and method lookups by reflection for the bridges and method filters.
 */
final class ReflectionUtils {

    static Class loadClass(String name, boolean logIt) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            if (logIt) {
                Log.w(ReflectionUtils.class.getSimpleName(), e);
            }
            return null;
        }
    }

    static Method[] merge(Method[] first, Method[] second) {
        // The result holds first's methods and then second's, with duplicates kept; lengths 3 and
        // 2 give 5 entries.
        Method[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
