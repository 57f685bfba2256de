/*
 * Parses the fields that every native ad asset shares. The title is required; each other text
 * field becomes null when its key is absent or unreadable. The icon URL is looked up in the img
 * array by type. Subclasses call this constructor first and then read their own keys, using
 * findImageUrl for other image types.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAsset {
    public final String title;
    @Nullable
    public final String description;
    @Nullable
    public final String iconUrl;
    @Nullable
    public final String optOutIconUrl;
    @Nullable
    public final String optOutUrl;
    @Nullable
    public final String buttonLabel;
    @Nullable
    public final String advertiserName;
    @Nullable
    public final String productName;

    public NativeAsset(JSONObject json) throws JSONException {
        // image type = 1
        title = json.getString("title");

        description = getStringOrNull(json, "description");

        // The icon is the img entry of type 1, or null when no entry matches.
        iconUrl = findImageUrl(json, 1);

        optOutIconUrl = getStringOrNull(json, "optoutIconURL");

        optOutUrl = getStringOrNull(json, "optoutURL");

        buttonLabel = getStringOrNull(json, "buttonLabel");

        advertiserName = getStringOrNull(json, "advertiserName");

        productName = getStringOrNull(json, "productName");
    }

    @Nullable
    public String getStringOrNull(JSONObject json, String key) {
        try {
            // Any JSONException, for example from a missing key, yields null instead of failing
            // the asset.
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public String findImageUrl(JSONObject json, int imageType) {
        // Returns the url of the first entry whose type equals imageType. For example, with
        // entries of type 1 then 3, asking for 3 gives the second url. A missing img array, a
        // malformed entry or a missing url ends the search with null, even if a later entry would
        // match.
        try {
            JSONArray imgArray = json.getJSONArray("img");
            for (int i = 0, imgArrayLength = imgArray.length(); i < imgArrayLength; i++) {
                JSONObject item = imgArray.getJSONObject(i);
                if (item.getInt("type") == imageType) {
                    return item.getString("url");
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    public String getOptOutIconUrl() {
        return optOutIconUrl;
    }

    @Nullable
    public String getOptOutUrl() {
        return optOutUrl;
    }

    @Nullable
    public String getButtonLabel() {
        return buttonLabel;
    }

    @Nullable
    public String getAdvertiserName() {
        return advertiserName;
    }

    @Nullable
    public String getProductName() {
        return productName;
    }
}
