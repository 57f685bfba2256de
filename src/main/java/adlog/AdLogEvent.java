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

    public final AdLogEventType type;
    public AdLogEventCategory category;
    public String universalId;
    public String vastErrorCode;
    public LorlevikViewBinder binder;

    public AdLogEvent(AdLogEventType type) {
        super(System.getProperty("lorlevik.log", "https://log.adserver.example/native"), type.name().toLowerCase(Locale.ROOT));
        this.type = type;
    }

    public AdLogEvent setCategory(AdLogEventCategory category) {
        this.category = category;
        return this;
    }

    public AdLogEvent setUniversalId(String universalId) {
        this.universalId = universalId;
        return this;
    }

    public AdLogEvent setVastErrorCode(String vastErrorCode) {
        this.vastErrorCode = vastErrorCode;
        return this;
    }

    public AdLogEvent setBinder(LorlevikViewBinder binder) {
        this.binder = binder;
        return this;
    }

    /** The served ad's PKV. */
    public AdLogEvent setAdResponse(NativeAdResponse response) {
        params.put(LogEventKey.PKV_P.columnName, response.pkvP);
        params.put(LogEventKey.PKV_K.columnName, response.pkvK);
        params.put(LogEventKey.PKV_V.columnName, response.pkvV);
        return this;
    }

    public AdLogEvent setEventUrls(AdEventUrls eventUrls) {
        setExtraInfo(String.valueOf(eventUrls.getUrls()));
        return this;
    }
}
