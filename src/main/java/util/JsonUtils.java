package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON helpers of the VAMP config.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Text that is not a JSON object gives an empty object, which a config then rejects as invalid.
     */
    public static JSONObject toJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * One element that getString rejects throws JSONException for the whole list, with no
     * skipping. An empty array gives an empty list.
     */
    public static ArrayList<String> toList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            list.add(array.getString(index));
        }
        return list;
    }
}
