/*
 * Keeps one shared instance per distinct string: the first instance seen is stored and returned
 * for every later equal string.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class StringInterner {
    private static Map cache = new HashMap();

    public static String intern(String key) {
        String interned = (String) cache.get(key);
        if (interned == null) {
            cache.put(key, key);
            return key;
        }
        return interned;
    }
}
