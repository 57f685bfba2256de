/*
 * Holds at most one cached ad-server response per app and unit pair and hands it out only when its
 * bid clears a requested price point. Callers store a CacheEntry with set, then later call
 * getAndRemove with a layer id such as "adnw_120"; PriceParser turns that into the price point,
 * which is compared with the "price" param of the entry's first creative. Every lookup that finds
 * an entry with creatives is logged through logEvent to the shared LogEventRecorder, using the
 * advertisingInfo field last passed to setAdvertisingInfo. A matched entry is removed from the
 * map, while a rejected one stays cached for a later lookup.
 */
package ads.bidding;

import java.util.HashMap;
import java.util.Map;

import app.lorlevik.rewarded.CreativeRequest;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import creative.Creative;

public class BidLiftCache {
    public static final String TAG = "b";

    /**
     * Error codes attached to REQUEST_NOT_MATCH_LINE_ITEM events: INVALID_PRICE_POINT when the
     * layer id cannot be parsed, NOT_FOUNT_PRICE when the first creative's "price" param is
     * missing or not a number, BELOW_PRICE_POINT when the bid is lower than the price point.
     */
    public enum MatchError {
        INVALID_PRICE_POINT(-1001),
        NOT_FOUNT_PRICE(-1002),
        BELOW_PRICE_POINT(-1003);
        public final int code;

        MatchError(int c) {
            code = c;
        }

        public static int getCode(MatchError err) {
            return err.code;
        }
    }

    /**
     * Pairs the ad info seen at load time with the parsed response; only the response's first
     * creative is read by this class.
     */
    public static class CacheEntry {
        public final AdvertisingInfo advertisingInfo;
        public final CreativeRequest response;

        public CacheEntry(
                AdvertisingInfo advertisingInfo,
                CreativeRequest creativeRequest
        ){
            this.advertisingInfo = advertisingInfo;
            response = creativeRequest;
        }
        public static CreativeRequest responseOf(CacheEntry cache) {return cache.getResponse();}
        public CreativeRequest getResponse() { return response; }
        public AdvertisingInfo getAdvertisingInfo() { return advertisingInfo; }
    }

    public static BidLiftCache instance = null;
    /**
     * The first call creates the instance, and later calls return it unchanged, ignoring their
     * arguments.
     */
    public static BidLiftCache getInstance(LogEventRecorder eventRecorder,
                                           LogEventDataProvider dataProvider,
                                           FullscreenVideoSettings settings) {
        if(instance == null) instance = new BidLiftCache(eventRecorder,dataProvider,settings);
        return instance;
    }

    /**
     * Keyed by makeKey, so a second set for the same app and unit replaces the earlier entry.
     */
    public final Map<String, CacheEntry> cache = new HashMap<>();
    public final LogEventRecorder eventRecorder;
    public final LogEventDataProvider dataProvider;

    public static final FullscreenVideoLogEventBuilder.EndpointType ENDPOINT_TYPE =
            FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    /**
     * Read by logEvent for every event; null until setAdvertisingInfo is called.
     */
    public AdvertisingInfo advertisingInfo; // cache広告に利用
    public final FullscreenVideoSettings settings;

    public BidLiftCache(LogEventRecorder eventRecorder,
                         LogEventDataProvider dataProvider,
                         FullscreenVideoSettings settings){
        this.eventRecorder = eventRecorder;
        this.dataProvider = dataProvider;
        this.settings = settings;
    }

    /**
     * For example, appId "app" and unitId "unit" give the key "app_unit".
     */
    public final String makeKey(String appId,String unitId){return appId + "_" + unitId;}
    /**
     * Yields the first creative's "price" param for log output, or the text "No Price" when the
     * request, its creative list, the first creative or that param is absent or empty.
     */
    public static String extractPrice(CreativeRequest request) {
        if (request != null && request.getCreatives() != null &&
                (request.getCreatives().size() != 0) && (request.getCreatives().get(0).getParams().get("price") != null))
        {
            return request.getCreatives().get(0).getParams().get("price");
        }
        return "No Price";
    }

    /**
     * Returns the cached entry only when its first creative's price is at least the price parsed
     * from adNetworkLayer; any other outcome returns null and leaves the map unchanged.
     */
    public CacheEntry getAndRemove(String appId,String unitId,String adNetworkLayer) {

        CacheEntry entry = cache.get(makeKey(appId,unitId));
        // An entry with no creatives is treated as a miss and is not logged, since there is no
        // creative to attach to the event.
        if (entry == null || CacheEntry.responseOf(entry).getCreatives().size() < 1) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", appId, unitId, adNetworkLayer);
            return null; // 当該キャッシュがない or creativeの数が取れない場合はキャッシュ見つからず
        }
        // Logged before any price checks, so every lookup that reaches this point produces one
        // REQUEST_LINE_ITEM event followed by either a match or a not-match event.
        this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_LINE_ITEM, appId, unitId, entry, null, adNetworkLayer);
        Creative creative = CacheEntry.responseOf(entry).getCreatives().get(0);

        // For example, "adnw_120" parses to 120.0, while "adnw" or "a_b_120" split into a count
        // other than two parts and give null.
        Double requestPricePoint = PriceParser.parsePrice(adNetworkLayer);

        if (requestPricePoint == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", appId, unitId, adNetworkLayer);
            this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, appId, unitId, entry, MatchError.INVALID_PRICE_POINT, adNetworkLayer);
            return null;
        }

        String bidPriceString = creative.getParams().get("price");
        if (bidPriceString == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", appId, unitId, adNetworkLayer);
            this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, appId, unitId, entry, MatchError.NOT_FOUNT_PRICE, adNetworkLayer);
            return null;
        }
        Double bidPrice;
        try {
            // A price string that is present but not numeric is reported with the same code as a
            // missing price.
            bidPrice = Double.valueOf(bidPriceString);
        } catch (NumberFormatException ex) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", appId, unitId, adNetworkLayer);
            this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, appId, unitId, entry, MatchError.NOT_FOUNT_PRICE, adNetworkLayer);
            return null;
        }
        // Equal prices match: a bid of "120" against "adnw_120" passes, while "100" is rejected
        // with code -1003.
        if (bidPrice < requestPricePoint) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", appId, unitId, adNetworkLayer);
            this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, appId, unitId, entry, MatchError.BELOW_PRICE_POINT, adNetworkLayer);
            return null;
        }

        // このキャッシュはLineItemがrequestPricePointの価格でマッチすると判断したので、logを追加して、キャッシュにremoveを出す
        cache.remove(makeKey(appId, unitId));
        this.logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_MATCH_LINE_ITEM, appId, unitId, entry, null, adNetworkLayer);
        return entry; // 当該とbindできる
    }

    public void set(String appId, String unitId, CacheEntry cacheEntry) {
        cache.put(makeKey(appId,unitId),cacheEntry);
        // extractPrice is used here only to show the stored price in the debug log.
        LorlevikInternalLog.d(TAG, "BidLiftCache set g: %s, s: %s, p: %s", appId, unitId, extractPrice(CacheEntry.responseOf(cacheEntry)));
    }

    public void setAdvertisingInfo(AdvertisingInfo advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }

    /**
     * Skips logging entirely when the entry is null or has no creatives; otherwise builds a
     * rewarded-endpoint event with the media id, current advertisingInfo, layer id as extra info
     * and first creative, then records it.
     */
    public void logEvent(FullscreenVideoLogEventBuilder.Event event, String appId, String unitId, CacheEntry cacheEntry, MatchError error, String adNetworkLayerId){
        if(cacheEntry == null || CacheEntry.responseOf(cacheEntry).getCreatives().size() == 0) {return ;}
        LogEventBuilder logBuilder = new FullscreenVideoLogEventBuilder(ENDPOINT_TYPE, event)
                .setMediaId(new MediaId(appId, unitId))
                .setAdInfo(advertisingInfo)
                .setExtraInfo(adNetworkLayerId)
                .setCreative(CacheEntry.responseOf(cacheEntry).getCreatives().get(0))
                .setDataProvider(dataProvider);
        logBuilder.setLatencyManager(LatencyManager.getInstance());

        // The error code is set only for not-match events, where a MatchError is passed.
        if(error != null) logBuilder.setErrorCode(MatchError.getCode(error));
        LogEvent logEvent = logBuilder.build();
        logIfDebug(logEvent);
        eventRecorder.addEvent(logEvent);
    }
    /**
     * Prints the event only when the settings report debug mode; recording in logEvent happens
     * either way.
     */
    public final void logIfDebug(LogEvent event) {
        if (!settings.isDebugMode()) return;
        event.logMessage();
    }
}
