package jp.lorlevik.fluctsdk.shared;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * The video types the SDK's player plays; the ad server gets them as the "mimes" parameter.
 */
public enum SupportedMime {
    MP4("video/mp4"),
    WEBM("video/webm");

    public final String mime;

    SupportedMime(String mime) {
        this.mime = mime;
    }

    /**
     * Joins each constant's mime in declaration order with commas, giving "video/mp4,video/webm",
     * so a new constant is sent without further changes.
     */
    public static String getDlvParam() {
        List<String> mimes = new ArrayList<>();
        for (SupportedMime m : values()) {
            mimes.add(m.mime);
        }
        return LorlevikUtils.join(",", mimes);
    }
}
