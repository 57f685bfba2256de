package mraid;

import androidx.annotation.Nullable;

/**
 * The MRAID calls that the ad page makes as mraid://NAME?... URLs; the name is also what the page
 * waits for in nativeCallComplete before it sends its next call.
 */
public enum JsEventName {
    OPEN("open"),
    ADD_EVENT_LISTENER("addEventListener"),
    PLAY_VIDEO("playVideo");

    public final String wireName;

    JsEventName(String wireName) {
        this.wireName = wireName;
    }

    @Nullable
    public static JsEventName fromWireName(@Nullable String wireName) {
        for (JsEventName each : values()) {
            // Case-insensitive, so "PLAYVIDEO" matches PLAY_VIDEO; a null name matches nothing and
            // gives null.
            if (each.wireName.equalsIgnoreCase(wireName)) {
                return each;
            }
        }
        return null;
    }
}
