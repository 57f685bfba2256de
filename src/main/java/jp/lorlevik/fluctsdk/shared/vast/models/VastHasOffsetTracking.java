package jp.lorlevik.fluctsdk.shared.vast.models;

/**
 * A tracking URL that is due at a play position (Tracking event="progress" offset="..."), in ms.
 */
public class VastHasOffsetTracking {
    /**
     * In milliseconds; 0 when the offset was unreadable.
     */
    public final Integer offset;
    public final String uri;

    public VastHasOffsetTracking(Integer offset, String uri) {
        this.offset = offset;
        this.uri = uri;
    }
}
