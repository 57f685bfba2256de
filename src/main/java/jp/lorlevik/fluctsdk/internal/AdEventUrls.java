package jp.lorlevik.fluctsdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-ad impression URLs of a native ad response ("noadImps"), sent when no ad can be shown.
 * A body that is not a JSON object, or has none, gives no URL.
 */
public class AdEventUrls {
    private final List<String> urls = new ArrayList<>();

    public AdEventUrls(String body) {
        try {
            // A missing or non-array "noadImps" gives an empty list, not an error.
            JSONArray array = new JSONObject(body).optJSONArray("noadImps");
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            // The list is cleared so that a bad entry partway through leaves no URLs rather than a
            // partial list.
            urls.clear();
        }
    }

    /**
     * This returns the live list, not a copy.
     */
    public List<String> getUrls() {
        return urls;
    }
}
