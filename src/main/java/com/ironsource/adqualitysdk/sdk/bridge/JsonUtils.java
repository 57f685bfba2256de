/*
 * Converts org.json arrays and objects into lists and maps, passing each value through a caller's
 * Parser, and reads a string array with a fallback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON arrays and objects into lists and maps, each value through a Parser.
 */
final class JsonUtils {

    interface Parser {
        Object parse(Object value);
    }

    private JsonUtils() {
    }

    static List toList(JSONArray array, Parser parser) {
        // A null array yields null rather than an empty list.
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(parser.parse(array.opt(i)));
        }
        return list;
    }

    static Map toMap(JSONObject object, Parser parser) {
        if (object == null) {
            return null;
        }
        Map map = new HashMap();
        // The map's iteration order is HashMap's, not the order of the keys in the JSON text.
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, parser.parse(object.opt(key)));
        }
        return map;
    }

    static List<String> optStringList(JSONObject object, String key, List<String> fallback) {
        JSONArray array = object.optJSONArray(key);
        // A missing key or a non-array value returns the fallback itself, not a copy; for example
        // {"k":"x"} read under "k" gives the fallback.
        if (array == null) {
            return fallback;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
