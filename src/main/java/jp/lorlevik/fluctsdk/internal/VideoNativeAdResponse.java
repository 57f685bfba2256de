/*
 * Parses a video ad response: the common NativeAdResponse fields, then the asset object as a
 * VideoAsset, which getAsset returns with its narrowed type.
 */
package jp.lorlevik.fluctsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoNativeAdResponse extends NativeAdResponse {
    public final VideoAsset videoAsset;

    public VideoNativeAdResponse(JSONObject json) throws JSONException {
        super(json);
        this.videoAsset = new VideoAsset(json.getJSONObject("asset"));
    }

    @Override
    public VideoAsset getAsset() {
        return videoAsset;
    }
}
