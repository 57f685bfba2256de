package com.socdm.d.adgeneration.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the SDK.
 */
public class JsonUtils {

    /** The object that {@code json} holds, or null (logged) when it holds none. */
    public static JSONObject fromJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            LogUtils.e("Not a JSON object.", e);
            return null;
        }
    }
}
