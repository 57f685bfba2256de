/*
 * Parses an image ad asset: the shared NativeAsset fields, then the main image URL and the click
 * link URL.
 */
package jp.lorlevik.fluctsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAsset extends NativeAsset {
    public final String mainImageUrl;
    public final String linkUrl;

    public ImageAsset(JSONObject json) throws JSONException {
        super(json);

        // image type = 3
        String imageUrl = findImageUrl(json, 3);
        // findImageUrl gives null when no img entry has type 3, and that is turned into a
        // JSONException so the asset is never built without a main image.
        if (imageUrl != null) {
            mainImageUrl = imageUrl;
        } else {
            throw new JSONException("no main image url in asset");
        }

        linkUrl = json.getJSONObject("link").getString("url");
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
