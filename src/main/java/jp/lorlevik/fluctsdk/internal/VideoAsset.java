/*
 * Parses a video ad asset: the shared NativeAsset fields plus a VAST tag, an autoplay flag and two
 * view ratios. Each of these keys is required, and a missing one fails with JSONException.
 */
package jp.lorlevik.fluctsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAsset extends NativeAsset {
    public final String vastTag;
    public final boolean autoPlay;
    public final float inviewRatio;
    public final float outviewRatio;

    public VideoAsset(JSONObject json) throws JSONException {
        super(json);
        vastTag = json.getString("vasttag");
        autoPlay = json.getBoolean("autoPlay");
        // The ratios arrive as strings and are parsed, so a non-numeric value throws
        // NumberFormatException.
        inviewRatio = Float.parseFloat(json.getString("inviewRatio"));
        outviewRatio = Float.parseFloat(json.getString("outviewRatio"));
    }

    public String getVastTag() {
        return vastTag;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public float getInviewRatio() {
        return inviewRatio;
    }

    public float getOutviewRatio() {
        return outviewRatio;
    }
}
