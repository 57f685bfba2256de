/*
 * Parses an image ad response: the common NativeAdResponse fields, then the asset object as an
 * ImageAsset, which getAsset returns with its narrowed type.
 */
package jp.lorlevik.fluctsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageNativeAdResponse extends NativeAdResponse {
    public final ImageAsset imageAsset;

    public ImageNativeAdResponse(JSONObject json) throws JSONException {
        super(json);
        this.imageAsset = new ImageAsset(json.getJSONObject("asset"));
    }

    @Override
    public ImageAsset getAsset() {
        return imageAsset;
    }
}
