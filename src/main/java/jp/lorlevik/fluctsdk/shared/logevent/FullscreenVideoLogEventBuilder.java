/*
 * Extends LogEventBuilder with the parameters of a fullscreen video ad's waterfall events. The
 * constructor turns the endpoint type and the event into the base builder's endpoint and lowercase
 * event name. The overridden setters only narrow the return type, so calls can chain without
 * casts. The added setters write creative, adapter, activation, response-time and extra-creative
 * values into the inherited params map, mostly as strings or JSON text. The inherited build then
 * turns that map into the LogEvent.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.lorlevik.rewarded.RewardedVideoAdapter;
import creative.Creative;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import logevent.storage.LogEventKey;

/**
 * Builds the log events of a fullscreen video ad's waterfall: one {@link Event} a step, sent to
 * its {@link EndpointType}'s endpoint, with the creative, the adapter and the ad network's answer.
 */
public class FullscreenVideoLogEventBuilder extends LogEventBuilder {
    /**
     * Parameter names sent in the event's JSON, next to the LogEventKey columns that the base
     * builder writes.
     */
    private static final String KEY_ADNW = "adnw";
    private static final String KEY_ADNW_SDK_VERSION = "adnw_sdk_version";
    private static final String KEY_CREATIVE = "creative";
    private static final String KEY_CREATIVE_JSON = "creative_json";
    private static final String KEY_ACTIVATIONS = "activations";
    private static final String KEY_EXTRA_CREATIVE_INFO = "extra_creative_info";

    public enum EndpointType {
        REWARDED;

        /** The log endpoint; the property lorlevik.log points it elsewhere. */
        public String getEndpoint() {
            // With no property set, the default base is used. The type's lowercase name is
            // appended as one more path segment, so REWARDED gives the base followed by
            // "/rewarded".
            return System.getProperty("lorlevik.log", "https://log.adserver.example/sdk/log")
                    + "/" + name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Each constant's lowercase name becomes the event name; for example, FAILED_READY is sent as
     * "failed_ready". CRASH gives "crash", the name that LogEvent.isCrashEvent matches.
     */
    public enum Event {
        INIT,
        CRASH,
        NO_CONTENT,
        FAILED_REQUEST,
        CREATIVE_PARSE_ERROR,
        FAILED_MAKE_AD_CONFIG,
        FAILED_MAKE_ADAPTERS,
        REQUEST_LORLEVIK,
        REQUEST_ADNW,
        READY,
        FAILED_READY,
        NOFILL,
        START,
        COMPLETE,
        CLICK,
        CLOSE,
        FAILED_PLAY,
        REQUEST_LINE_ITEM,
        REQUEST_MATCH_LINE_ITEM,
        REQUEST_NOT_MATCH_LINE_ITEM
    }

    /** Details of the creative that an ad network played or failed on. */
    public abstract static class ExtraCreativeInfo {
        @NonNull
        public abstract JSONObject toJsonObject();
    }

    /**
     * Used when there are no details to report: it serializes to an empty JSON object, "{}".
     */
    public static class ExtraCreativeInfoEmpty extends ExtraCreativeInfo {
        @Override
        @NonNull
        public JSONObject toJsonObject() {
            return new JSONObject();
        }
    }

    public FullscreenVideoLogEventBuilder(EndpointType endpointType, Event event) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        super(endpointType.getEndpoint(), event.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Each override calls the base setter and returns this as the subclass type, so subclass-only
     * setters can follow in the same chain.
     */
    @Override
    public FullscreenVideoLogEventBuilder setMediaId(@NonNull MediaId mediaId) {
        super.setMediaId(mediaId);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setDataProvider(@Nullable LogEventDataProvider dataProvider) {
        super.setDataProvider(dataProvider);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setAdInfo(@Nullable AdvertisingInfo adInfo) {
        super.setAdInfo(adInfo);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setErrorCode(@NonNull LorlevikErrorCode errorCode) {
        super.setErrorCode(errorCode);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setExtraInfo(@Nullable String extraInfo) {
        super.setExtraInfo(extraInfo);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setAdnwErrorCode(@Nullable String adnwErrorCode) {
        super.setAdnwErrorCode(adnwErrorCode);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setLatencyManager(@NonNull LatencyManager latencyManager) {
        super.setLatencyManager(latencyManager);
        return this;
    }

    public FullscreenVideoLogEventBuilder setCreative(@NonNull Creative creative) {
        // Only the creative's class name is logged, not the creative's content.
        params.put(KEY_CREATIVE, creative.getClassName());
        return this;
    }

    public FullscreenVideoLogEventBuilder setCreativeJson(@Nullable JSONObject creativeJson) {
        // A null JSON object is stored as a null value rather than as the text "null", so the key
        // stays in params.
        params.put(KEY_CREATIVE_JSON, creativeJson == null ? null : creativeJson.toString());
        return this;
    }

    public FullscreenVideoLogEventBuilder setAdapter(@NonNull RewardedVideoAdapter adapter) {
        params.put(KEY_ADNW, adapter.getAdapterName());
        // The adapter's name and its SDK version are always written together.
        params.put(KEY_ADNW_SDK_VERSION, adapter.getSdkVersion());
        return this;
    }

    /** Which ad networks the app's settings leave active. */
    public FullscreenVideoLogEventBuilder setActivations(@NonNull Map<AdNetwork, Boolean> adNetworkStatus) {
        // Keys are the AdNetwork constant names and values are their flags. The result is stored
        // as one JSON text string, so the event's JSON holds it as nested text, not as a nested
        // object.
        Map<String, Object> activations = new HashMap<>();
        for (Map.Entry<AdNetwork, Boolean> entry : adNetworkStatus.entrySet()) {
            activations.put(entry.getKey().name(), entry.getValue());
        }
        params.put(KEY_ACTIVATIONS, new JSONObject(activations).toString());
        return this;
    }

    public FullscreenVideoLogEventBuilder setResponseTime(@Nullable Long responseTimeMillis) {
        // Null when no time was measured; the value is put as is, under the shared response-time
        // column.
        params.put(LogEventKey.RESPONSE_TIME.columnName, responseTimeMillis);
        return this;
    }

    public FullscreenVideoLogEventBuilder setExtraCreativeInfo(@NonNull ExtraCreativeInfo extraCreativeInfo) {
        // Serialized to text when this is called, so later changes to the info object do not reach
        // the event.
        params.put(KEY_EXTRA_CREATIVE_INFO, extraCreativeInfo.toJsonObject().toString());
        return this;
    }
}
