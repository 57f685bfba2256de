/*
 * Builds one log event per ad occurrence: the constructor fixes the endpoint and the event name,
 * and the chained setters add fields to the inherited params map before the event is passed to
 * AdEventLogger.sendEvent. Each setter returns this, so the calls can be chained in any order.
 */
package adlog;

import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.internal.AdEventUrls;
import jp.lorlevik.fluctsdk.internal.NativeAdResponse;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import logevent.storage.LogEventKey;

/**
 * A native ad's log event, named by its type, sent to the log endpoint (property lorlevik.log).
 */
public class AdLogEvent extends LogEventBuilder {
    public enum AdLogEventType {
        REQUEST_LORLEVIK, FAILED_REQUEST, FAILED_MAKE_AD_CONFIG, FAILED_READY, NOFILL, ASSET_READY, CRASH, DESTROY,
        LORLEVIK_IMPRESSION, VENDOR_IMPRESSION, CLICK, CANNOT_OPEN_URL, ICON_IMAGE_LOAD_FAILED, STATIC_IMAGE_LOAD_FAILED,
        VIDEO_PLAYER_ICON_DOWNLOAD_FAILED, VIDEO_LOAD_FAILED, VAST_PARSE_ERROR, VIDEO_READY, FAILED_VIDEO_READY,
        VIDEO_START, VIDEO_FIRST_QUARTILE, VIDEO_MIDPOINT, VIDEO_THIRD_QUARTILE, VIDEO_COMPLETE, FAILED_PLAY,
        ENDCARD_IMAGE_LOAD_FAILED, ENDCARD_VISIBLE, ENDCARD_CLICK
    }

    public enum AdLogEventCategory {
        IMAGE, VIDEO
    }

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_UNIVERSAL_ID = "universal_id";
    private static final String KEY_VAST_ERROR_CODE = "vast_error_code";

    public AdLogEvent(AdLogEventType type) {
        // The event name is the constant's name in lower case, so VIDEO_FIRST_QUARTILE becomes
        // video_first_quartile; Locale.ROOT keeps that mapping the same whatever the device's
        // default locale is.
        super(System.getProperty("lorlevik.log", "https://log.adserver.example/native"), type.name().toLowerCase(Locale.ROOT));
    }

    public AdLogEvent setCategory(AdLogEventCategory category) {
        // Stored in lower case like the event name, so IMAGE is sent as image.
        params.put(KEY_CATEGORY, category.name().toLowerCase(Locale.ROOT));
        return this;
    }

    public AdLogEvent setUniversalId(String universalId) {
        params.put(KEY_UNIVERSAL_ID, universalId);
        return this;
    }

    public AdLogEvent setVastErrorCode(String vastErrorCode) {
        params.put(KEY_VAST_ERROR_CODE, vastErrorCode);
        return this;
    }

    /** The binder lays out the ad's view; nothing of it goes into the event. */
    public AdLogEvent setBinder(LorlevikViewBinder binder) {
        return this;
    }

    /** The served ad's PKV. */
    public AdLogEvent setAdResponse(NativeAdResponse response) {
        // The three PKV parts go under the column names defined by LogEventKey, not under this
        // class's own keys.
        params.put(LogEventKey.PKV_P.columnName, response.pkvP);
        params.put(LogEventKey.PKV_K.columnName, response.pkvK);
        params.put(LogEventKey.PKV_V.columnName, response.pkvV);
        return this;
    }

    public AdLogEvent setEventUrls(AdEventUrls eventUrls) {
        // The URLs are not sent field by field; their text form becomes the event's extra info.
        setExtraInfo(String.valueOf(eventUrls.getUrls()));
        return this;
    }
}
