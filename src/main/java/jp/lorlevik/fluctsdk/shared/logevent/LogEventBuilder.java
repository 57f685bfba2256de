package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import logevent.storage.LogEventKey;

/**
 * Builds a LogEvent for one endpoint: each setter puts its values under their LogEventKey, and
 * build adds the event's name and time.
 */
public class LogEventBuilder {

    @NonNull
    public final Map<String, Object> params = new HashMap<>();
    @NonNull
    public final String endpoint;
    @NonNull
    public final String eventName;
    @Nullable
    public LogEventDataProvider dataProvider;

    public LogEventBuilder(@NonNull String endpoint, @NonNull String eventName) {
        this.endpoint = endpoint;
        this.eventName = eventName;
    }

    public LogEventBuilder setMediaId(@NonNull MediaId mediaId) {
        params.put(LogEventKey.GROUP_ID.columnName, mediaId.getGroupId());
        params.put(LogEventKey.UNIT_ID.columnName, mediaId.getUnitId());
        return this;
    }

    public LogEventBuilder setDataProvider(@Nullable LogEventDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    /** The advertising id is sent only when it could be read. */
    public LogEventBuilder setAdInfo(@Nullable AdvertisingInfo adInfo) {
        if (adInfo != null) {
            params.put(LogEventKey.IFA.columnName, adInfo.getAdvertisingId());
            params.put(LogEventKey.LIMIT_AD_TRACKING.columnName, adInfo.isLmt());
        }
        return this;
    }

    public LogEventBuilder setUserTargetingInfo(@NonNull LorlevikAdRequestTargeting targeting) {
        ChildDirectedConfigs configs = targeting.getChildDirectedConfigs();
        params.put(LogEventKey.CHILD_DIRECTED.columnName, ChildDirectedConfigs.isChildForCOPPAOrGDPR(configs));
        params.put(LogEventKey.UNDER_AGE_OF_CONSENT.columnName, targeting.isUnderAgeOfConsent());
        MaxAdContentRating rating = ChildDirectedConfigs.getRequiredMaxAdContentRating(configs);
        if (rating != null) {
            params.put(LogEventKey.MAX_AD_CONTENT_RATE.columnName, rating.label);
        }
        return this;
    }

    public LogEventBuilder setErrorCode(@NonNull LorlevikErrorCode errorCode) {
        params.put(LogEventKey.ERROR_CODE.columnName, String.valueOf(errorCode));
        return this;
    }

    public LogEventBuilder setStackTrace(@NonNull String stackTrace) {
        params.put(LogEventKey.STACK_TRACE.columnName, stackTrace);
        return this;
    }

    public LogEventBuilder setExtraInfo(@Nullable String extraInfo) {
        params.put(LogEventKey.EXTRA_INFO.columnName, extraInfo);
        return this;
    }

    @NonNull
    public LogEvent build() {
        long now = System.currentTimeMillis();
        params.put(LogEventKey.EVENT_NAME.columnName, eventName);
        params.put(LogEventKey.EVENT_TIME.columnName, now / 1000L);
        params.put(LogEventKey.EVENT_MILLI_TIME.columnName, now);
        return new LogEvent(params, eventName, endpoint, dataProvider);
    }
}
