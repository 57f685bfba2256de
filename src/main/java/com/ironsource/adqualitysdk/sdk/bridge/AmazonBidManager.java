/*
 * Adapts the ads SDK to a bridge. It exposes read accessors over AdRegistration, DTBAdResponse and
 * DTBAdSize as named call handlers in createHandlerMap, maps SDK class names to Class objects in
 * findClassFallback, and derives an id from the SDK version in computeId. Handler names, class
 * names and the version pattern are decoded on demand from one char table filled at class load.
 * Two inner wrappers, BidExecutor and FetchManagerMap, are built through handlers with the
 * caller's CallContext. They hand each execute or put to this bridge's dispatch and then do the
 * real work. The static helpers share the cycleLeft/cycleRight counters and rewrite them on every
 * call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdBaseInterstitialListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AmazonBidManager extends BridgeBase {

    /**
     * Shared counter, starting at 0. The static helpers overwrite it with a sum reduced modulo
     * 128, so it always stays in 0..127. Because it is static, every instance and thread updates
     * this same pair.
     */
    private static int cycleLeft;
    /**
     * Packed source for every decoded name. It is filled once in the static block, and
     * decodeString reads it by offset and length. Every range a caller asks for must fit inside
     * its 1191 chars.
     */
    private static char[] charTable;
    /**
     * Partner counter to cycleLeft, starting at 1. A helper usually adds a fixed step to one
     * counter and stores the result mod 128 in the other.
     */
    private static int cycleRight = 1;
    /**
     * Multiplier that decodeString applies per character position. It has no initializer, so it
     * gets its value only in the static block, next to the table it goes with.
     */
    private static long xorKey;

    static {
        // Runs once at class load. It copies exactly 1191 chars, two bytes each in the buffer's
        // default big-endian order, into a fresh array and only then publishes it. If the buffer
        // holds fewer chars, get throws before charTable is assigned.
        try {
            char[] table = new char[1191];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 1191);
            charTable = table;
            xorKey = 3777522177166188068L;
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow. Class
            // initialization then fails instead of leaving charTable null for decodeString to hit
            // later.
            throw sneakyThrow(th);
        }
    }

    /**
     * The package name goes unchanged to BridgeBase. This class adds no per-instance state of its
     * own.
     */
    public AmazonBidManager(String packageName) {
        super(packageName);
    }

    private static AdModels.AdListener2 resolveTarget(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 27;
        cycleRight = step % 128;
        throw null;
    }

    /**
     * Returns the response's bid id. The counter work around the call does not touch the value.
     * For example, with cycleLeft at 10, cycleRight becomes 127, and then cycleLeft becomes (127 +
     * 59) % 128 = 58.
     */
    private static String extractBidId(DTBAdResponse response) {
        int step = cycleLeft + 117;
        cycleRight = step % 128;
        String bidId = response.getBidId();
        int next = cycleRight + 59;
        cycleLeft = next % 128;
        return bidId;
    }

    private static String extractAdKey(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 61;
        cycleRight = step % 128;
        throw null;
    }

    /**
     * Returns the publisher settings JSON that the SDK holds for this size, on the path where
     * cycleRight + 63 is even. For example, cycleRight 1 gives 64, which is even.
     */
    private static JSONObject getPubSettings(DTBAdSize dTBAdSize) {
        int step = cycleRight + 63;
        cycleLeft = step % 128;
        if (step % 2 != 0) {
            dTBAdSize.getPubSettings();
            throw null;
        }
        return dTBAdSize.getPubSettings();
    }

    static DTBAdView adViewOf(AdModels.AdContainer adContainer) {
        int step = cycleRight + 117;
        cycleLeft = step % 128;
        if (step % 2 != 0) {
            createAdView(adContainer);
            throw null;
        }
        return createAdView(adContainer);
    }

    /**
     * Returns the impression URL on the path where cycleLeft + 1 is odd. For example, cycleLeft 0
     * gives 1.
     */
    private static String extractImpressionUrl(DTBAdResponse response) {
        int step = cycleLeft + 1;
        cycleRight = step % 128;
        if (step % 2 == 0) {
            response.getImpressionUrl();
            throw null;
        }
        return response.getImpressionUrl();
    }

    /**
     * isInterstitialAd is read before the second counter update, so the answer comes only from the
     * size object and never from the counters.
     */
    private static boolean isInterstitial(DTBAdSize dTBAdSize) {
        int step = cycleRight + 97;
        cycleLeft = step % 128;
        boolean interstitialAd = dTBAdSize.isInterstitialAd();
        int next = cycleLeft + 73;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return interstitialAd;
    }

    /**
     * The new executor is an inner-class instance, so it is tied to this manager and carries the
     * caller's context into every later execute.
     */
    private BidExecutor createExecutor(ThreadPoolExecutor executor, CallContext callContext) {
        BidExecutor bidExecutor = new BidExecutor(executor, callContext);
        int step = cycleLeft + 55;
        cycleRight = step % 128;
        return bidExecutor;
    }

    /**
     * Takes the manager explicitly so the handler built in createHandlerMap can call it with the
     * captured self reference. The wrapper it returns reports puts through that manager.
     */
    static FetchManagerMap wrapFetchManagers(AmazonBidManager manager, HashMap map, CallContext callContext) {
        int step = cycleLeft + 103;
        cycleRight = step % 128;
        FetchManagerMap fetchMap = manager.createFetchMap(map, callContext);
        int next = cycleRight + 17;
        cycleLeft = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return fetchMap;
    }

    /**
     * Forwards both arguments to readPricePoints. The size chooses which price points the response
     * reports.
     */
    static String pricePointsOf(DTBAdResponse response, DTBAdSize dTBAdSize) {
        int step = cycleLeft + 65;
        cycleRight = step % 128;
        String pricePoints = readPricePoints(response, dTBAdSize);
        int next = cycleLeft + 27;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return pricePoints;
    }

    /**
     * Returns the slot UUID stored on the size. The counters are updated after the read and never
     * affect it.
     */
    private static String readSlotUuid(DTBAdSize dTBAdSize) {
        int step = cycleLeft + 75;
        cycleRight = step % 128;
        String slotUUID = dTBAdSize.getSlotUUID();
        int next = cycleRight + 19;
        cycleLeft = next % 128;
        return slotUUID;
    }

    static String adKeyOf(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 9;
        cycleRight = step % 128;
        boolean even = step % 2 == 0;
        String adKey = extractAdKey(adContainer);
        if (even) {
            int unused = 31 / 0;
        }
        int next = cycleLeft + 71;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return adKey;
    }

    /**
     * Returns the response's rendering map as a raw HashMap. The key and value types stay as the
     * SDK declares them, String to Object.
     */
    static HashMap renderingMapOf(DTBAdResponse response) {
        int step = cycleRight + 47;
        cycleLeft = step % 128;
        HashMap renderingMap = getRenderingMap(response);
        int next = cycleLeft + 47;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return renderingMap;
    }

    static AdType adTypeOf(DTBAdSize dTBAdSize) {
        int step = cycleRight + 61;
        cycleLeft = step % 128;
        boolean odd = step % 2 != 0;
        AdType adType = getAdType(dTBAdSize);
        if (odd) {
            int unused = 28 / 0;
        }
        return adType;
    }

    /**
     * Reads the app key from the SDK's static registration state. Nothing on this object is
     * involved, so every bridge instance sees the same key.
     */
    private static String readAppKey() {
        int step = cycleLeft + 15;
        cycleRight = step % 128;
        String appKey;
        if (step % 2 == 0) {
            appKey = AdRegistration.getAppKey();
            int unused = 52 / 0;
        } else {
            appKey = AdRegistration.getAppKey();
        }
        int next = cycleRight + 81;
        cycleLeft = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return appKey;
    }

    /**
     * Writes cycleLeft twice, and only the second write remains. For example, with cycleRight at
     * 10, cycleLeft ends at (10 + 81) % 128 = 91.
     */
    static String impressionUrlOf(DTBAdResponse response) {
        int step = cycleRight + 1;
        cycleLeft = step % 128;
        String impressionUrl = extractImpressionUrl(response);
        int next = cycleRight + 81;
        cycleLeft = next % 128;
        return impressionUrl;
    }

    /**
     * Asks the response for the price points of the given size. The counter steps after the call
     * leave the returned string untouched.
     */
    private static String readPricePoints(DTBAdResponse response, DTBAdSize dTBAdSize) {
        int step = cycleRight + 121;
        cycleLeft = step % 128;
        String pricePoints = response.getPricePoints(dTBAdSize);
        int next = cycleRight + 15;
        cycleLeft = next % 128;
        return pricePoints;
    }

    static AdModels.AdListener2 targetOf(AdModels.AdContainer adContainer) {
        int step = cycleRight + 57;
        cycleLeft = step % 128;
        boolean odd = step % 2 != 0;
        resolveTarget(adContainer);
        if (odd) {
            throw null;
        }
        return null;
    }

    /**
     * Builds the fetch-manager wrapper from the given map. The wrapper starts with the map's
     * current entries and keeps the caller's context for reporting later puts.
     */
    private FetchManagerMap createFetchMap(HashMap map, CallContext callContext) {
        FetchManagerMap fetchMap = new FetchManagerMap(map, callContext);
        int step = cycleRight + 19;
        cycleLeft = step % 128;
        return fetchMap;
    }

    // Decodes a string from the packed character table.
    private static String decodeString(char key, int length, int start) {
        // Holds the shared DecodeState lock for the whole loop, because the loop index lives in
        // DecodeState.index rather than in a local. Concurrent decodes therefore run one after
        // another. A length of 0 returns an empty string at once.
        synchronized (DecodeState.lock) {
            char[] cArr = new char[length];
            DecodeState.index = 0;
            while (true) {
                int i3 = DecodeState.index;
                if (i3 >= length) {
                    return new String(cArr);
                }
                // Multiplication binds tighter than XOR, so each table char is XORed with i *
                // xorKey as a long and then with key, and the cast keeps the low 16 bits. At i = 0
                // the product is 0, so the first output char is charTable[start] ^ key.
                cArr[i3] = (char) (charTable[start + i3] ^ i3 * xorKey ^ key);
                i3++;
                DecodeState.index = i3;
            }
        }
    }

    /**
     * Returns the creative id that the response carries. The counter updates afterwards do not
     * touch the value.
     */
    static String cridOf(DTBAdResponse response) {
        int step = cycleRight + 115;
        cycleLeft = step % 128;
        String crid = readCrid(response);
        int next = cycleLeft + 9;
        cycleRight = next % 128;
        return crid;
    }

    static String adTypeNameOf(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 25;
        cycleRight = step % 128;
        if (step % 2 == 0) {
            extractAdType(adContainer);
            throw null;
        }
        String adType = extractAdType(adContainer);
        int next = cycleLeft + 89;
        cycleRight = next % 128;
        return adType;
    }

    /**
     * Delegates to isInterstitial on the path where cycleRight + 21 is even. For example,
     * cycleRight 1 gives 22.
     */
    static boolean isInterstitialSize(DTBAdSize dTBAdSize) {
        int step = cycleRight + 21;
        cycleLeft = step % 128;
        if (step % 2 != 0) {
            isInterstitial(dTBAdSize);
            throw null;
        }
        boolean interstitial = isInterstitial(dTBAdSize);
        int next = cycleLeft + 101;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return interstitial;
    }

    /**
     * Returns the SDK's fetch factory through its static getInstance accessor. The bridge keeps no
     * reference to it.
     */
    static DTBFetchFactory fetchFactory() {
        int step = cycleRight + 77;
        cycleLeft = step % 128;
        DTBFetchFactory factory = getFetchFactory();
        int next = cycleRight + 53;
        cycleLeft = next % 128;
        if (next % 2 == 0) {
            return factory;
        }
        int unused = 21 / 0;
        return factory;
    }

    /**
     * Delegates to extractBidId. It reads cycleLeft both before and after that call, so the second
     * sum uses the value extractBidId wrote.
     */
    static String bidIdOf(DTBAdResponse response) {
        int step = cycleLeft + 41;
        cycleRight = step % 128;
        String bidId = extractBidId(response);
        int next = cycleLeft + 119;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return bidId;
    }

    /**
     * Returns the size's slot UUID through readSlotUuid, and then advances cycleLeft from
     * cycleRight.
     */
    static String slotUuidOf(DTBAdSize dTBAdSize) {
        int step = cycleLeft + 37;
        cycleRight = step % 128;
        boolean even = step % 2 == 0;
        String slotUuid = readSlotUuid(dTBAdSize);
        if (even) {
            int unused = 34 / 0;
        }
        int next = cycleRight + 39;
        cycleLeft = next % 128;
        return slotUuid;
    }

    static RenderModels.AdRenderer rendererOf(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 25;
        cycleRight = step % 128;
        RenderModels.AdRenderer renderer = createRenderer(adContainer);
        int next = cycleLeft + 83;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return renderer;
    }

    /**
     * Returns the response's rendering bundle as produced by the SDK, not a copy made here.
     */
    static Bundle renderingBundleOf(DTBAdResponse response) {
        int step = cycleLeft + 57;
        cycleRight = step % 128;
        Bundle bundle = getRenderingBundle(response);
        int next = cycleRight + 121;
        cycleLeft = next % 128;
        if (next % 2 != 0) {
            int unused = 85 / 0;
        }
        return bundle;
    }

    /**
     * Static entry point that asks the given manager to build the executor wrapper. This lets a
     * handler pass the captured manager together with the call's context.
     */
    static BidExecutor wrapExecutor(AmazonBidManager manager, ThreadPoolExecutor executor, CallContext callContext) {
        int step = cycleLeft + 45;
        cycleRight = step % 128;
        BidExecutor bidExecutor = manager.createExecutor(executor, callContext);
        int next = cycleLeft + 1;
        cycleRight = next % 128;
        return bidExecutor;
    }

    static String adUnitOf(AdModels.AdContainer adContainer) {
        int step = cycleRight + 53;
        cycleLeft = step % 128;
        String adUnit = readAdUnit(adContainer);
        int next = cycleLeft + 93;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return adUnit;
    }

    /**
     * Forwards to getPubSettings. The counter steps after the call do not touch the JSON object
     * returned.
     */
    static JSONObject pubSettingsOf(DTBAdSize dTBAdSize) {
        int step = cycleRight + 85;
        cycleLeft = step % 128;
        JSONObject pubSettings = getPubSettings(dTBAdSize);
        int next = cycleLeft + 89;
        cycleRight = next % 128;
        return pubSettings;
    }

    private static AdModels.AdListener2 resolveListener(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 41;
        cycleRight = step % 128;
        throw null;
    }

    /**
     * Returns the list of sizes the response holds. The raw List type hides the DTBAdSize element
     * type from callers.
     */
    private static List getDtbAds(DTBAdResponse response) {
        int step = cycleLeft + 15;
        cycleRight = step % 128;
        boolean even = step % 2 == 0;
        List<DTBAdSize> dtbAds = response.getDTBAds();
        if (even) {
            int unused = 5 / 0;
        }
        return dtbAds;
    }

    private static RenderModels.AdRenderer createRenderer(AdModels.AdContainer adContainer) {
        int step = cycleRight + 47;
        cycleLeft = step % 128;
        throw null;
    }

    private static DTBAdView createAdView(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 37;
        cycleRight = step % 128;
        throw null;
    }

    /**
     * Calls the SDK's static factory accessor. The instance comes from the SDK and is never
     * created here.
     */
    private static DTBFetchFactory getFetchFactory() {
        int step = cycleRight + 105;
        cycleLeft = step % 128;
        DTBFetchFactory instance = DTBFetchFactory.getInstance();
        int next = cycleLeft + 87;
        cycleRight = next % 128;
        if (next % 2 == 0) {
            int unused = 66 / 0;
        }
        return instance;
    }

    /**
     * Reads the rendering map first, and only then does the counter parity come into play, so the
     * map is fetched on every call.
     */
    private static HashMap getRenderingMap(DTBAdResponse response) {
        int step = cycleLeft + 37;
        cycleRight = step % 128;
        boolean even = step % 2 == 0;
        HashMap<String, Object> renderingMap = response.getRenderingMap();
        if (even) {
            int unused = 10 / 0;
        }
        int next = cycleLeft + 105;
        cycleRight = next % 128;
        return renderingMap;
    }

    /**
     * Fetches the rendering bundle before the counter parity is tested.
     */
    private static Bundle getRenderingBundle(DTBAdResponse response) {
        int step = cycleRight + 89;
        cycleLeft = step % 128;
        boolean odd = step % 2 != 0;
        Bundle renderingBundle = response.getRenderingBundle();
        if (odd) {
            int unused = 3 / 0;
        }
        return renderingBundle;
    }

    private static String extractAdType(AdModels.AdContainer adContainer) {
        int step = cycleRight + 95;
        cycleLeft = step % 128;
        throw null;
    }

    /**
     * Returns the SDK's default custom parameters for video ad requests as a String-to-String map.
     */
    private static Map getDefaultVideoParams(DTBAdResponse response) {
        int step = cycleRight + 27;
        cycleLeft = step % 128;
        Map<String, String> defaultVideoParams = response.getDefaultVideoAdsRequestCustomParams();
        int next = cycleLeft + 79;
        cycleRight = next % 128;
        return defaultVideoParams;
    }

    /**
     * On the path where cycleRight + 9 is even, returns the size's SDK ad type. For example,
     * cycleRight 1 gives 10.
     */
    private static AdType getAdType(DTBAdSize dTBAdSize) {
        int step = cycleRight + 9;
        cycleLeft = step % 128;
        if (step % 2 != 0) {
            dTBAdSize.getDTBAdType();
            throw null;
        }
        AdType adType = dTBAdSize.getDTBAdType();
        int next = cycleRight + 11;
        cycleLeft = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return adType;
    }

    /**
     * Delegates to getDefaultVideoParams, and then advances cycleLeft from cycleRight by 21 modulo
     * 128.
     */
    static Map defaultVideoParamsOf(DTBAdResponse response) {
        int step = cycleLeft + 7;
        cycleRight = step % 128;
        Map params = getDefaultVideoParams(response);
        int next = cycleRight + 21;
        cycleLeft = next % 128;
        return params;
    }

    static AdModels.AdListener2 listenerOf(AdModels.AdContainer adContainer) {
        int step = cycleLeft + 119;
        cycleRight = step % 128;
        boolean even = step % 2 == 0;
        resolveListener(adContainer);
        if (even) {
            throw null;
        }
        return null;
    }

    /**
     * Returns the creative id on the path where cycleLeft + 83 is odd. For example, cycleLeft 0
     * gives 83.
     */
    private static String readCrid(DTBAdResponse response) {
        int step = cycleLeft + 83;
        cycleRight = step % 128;
        if (step % 2 == 0) {
            response.getCrid();
            throw null;
        }
        return response.getCrid();
    }

    private static String readAdUnit(AdModels.AdContainer adContainer) {
        int step = cycleRight + 41;
        cycleLeft = step % 128;
        throw null;
    }

    /**
     * Returns the response's sizes through getDtbAds on the path where cycleRight + 47 is even.
     * For example, cycleRight 1 gives 48.
     */
    static List dtbAdsOf(DTBAdResponse response) {
        int step = cycleRight + 47;
        cycleLeft = step % 128;
        if (step % 2 != 0) {
            getDtbAds(response);
            throw null;
        }
        return getDtbAds(response);
    }

    /**
     * Reads the app key through readAppKey. Both branches make the same call, and only the parity
     * of cycleRight + 113 differs between them.
     */
    static String appKey() {
        int step = cycleRight + 113;
        cycleLeft = step % 128;
        String appKey;
        if (step % 2 == 0) {
            appKey = readAppKey();
        } else {
            appKey = readAppKey();
            int unused = 62 / 0;
        }
        return appKey;
    }

    // Handlers keyed by decoded call names, each forwarding to the Amazon SDK.
    @Override
    final Map createHandlerMap() {
        // Builds a new map on every call, so callers never share handler tables. Each key is
        // decoded once, when the map is built.
        Map map = new HashMap<>();
        // Inside the anonymous handlers, this means the handler itself, so the manager is captured
        // here for the handlers that build wrappers.
        AmazonBidManager self = this;
        // The key char, length and table offset of each name come from platform calls on empty or
        // zero inputs. The name is interned, so equal names share one String instance.
        map.put(decodeString((char) TextUtils.getCapsMode("", 0, 0), 8 - TextUtils.lastIndexOf("", '0', 0, 0),
                Gravity.getAbsoluteGravity(0, 0) + 753).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Ignores both the argument list and the context. The result depends only on the
                // SDK's registration state.
                return AmazonBidManager.appKey();
            }
        });
        // Registers the fetch-factory handler, which also ignores its arguments.
        map.put(decodeString((char) (Gravity.getAbsoluteGravity(0, 0) + 38549), 23 - View.MeasureSpec.getMode(0),
                TextUtils.lastIndexOf("", '0') + 763).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.fetchFactory();
            }
        });
        // Handlers from here on read their input from the argument list by position. An empty list
        // throws IndexOutOfBoundsException, and a wrong type throws ClassCastException.
        map.put(decodeString((char) (KeyEvent.getDeadChar(0, 0) + 56086),
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18, 785 - Color.alpha(0)).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Expects one DTBAdResponse at index 0. Any further elements are ignored.
                return AmazonBidManager.bidIdOf((DTBAdResponse) list.get(0));
            }
        });
        // Registers the creative-id handler, which takes a response at index 0.
        map.put(decodeString((char) (-16777216 - Color.rgb(0, 0, 0)), (ViewConfiguration.getTapTimeout() >> 16) + 23,
                803 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.cridOf((DTBAdResponse) list.get(0));
            }
        });
        // Computes the decode arguments for the impression-URL name in locals before the put. This
        // uses the same decode scheme as the inline entries.
        char impressionKey = (char) Drawable.resolveOpacity(0, 0);
        int impressionLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 26;
        float minVolume = AudioTrack.getMinVolume();
        map.put(decodeString(impressionKey, impressionLength,
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 826).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Expects a DTBAdResponse at index 0 and returns its impression URL string.
                return AmazonBidManager.impressionUrlOf((DTBAdResponse) list.get(0));
            }
        });
        // Computes the decode arguments for the rendering-map handler's name.
        char renderingMapKey = (char) KeyEvent.normalizeMetaState(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        map.put(decodeString(renderingMapKey, 26 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                852 - View.getDefaultSize(0, 0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.renderingMapOf((DTBAdResponse) list.get(0));
            }
        });
        // Computes the decode arguments for the rendering-bundle handler's name. The same
        // sign-of-fraction form appears in other entries.
        float bundleFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decodeString((char) (bundleFraction > 0.0F ? 1 : bundleFraction == 0.0F ? 0 : -1),
                View.combineMeasuredStates(0, 0) + 28, 877 - (ViewConfiguration.getPressedStateDuration() >> 16))
                .intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.renderingBundleOf((DTBAdResponse) list.get(0));
            }
        });
        // Computes the decode arguments for the default-video-parameters handler's name.
        char videoParamsKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float videoParamsFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decodeString(videoParamsKey,
                37 - (videoParamsFraction > 0.0F ? 1 : videoParamsFraction == 0.0F ? 0 : -1),
                905 - View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.defaultVideoParamsOf((DTBAdResponse) list.get(0));
            }
        });
        // Registers the handler that returns a response's list of sizes.
        map.put(decodeString((char) (59083 - Gravity.getAbsoluteGravity(0, 0)), 16 - TextUtils.indexOf("", ""),
                TextUtils.lastIndexOf("", '0') + 943).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.dtbAdsOf((DTBAdResponse) list.get(0));
            }
        });
        // Registers the only handler that takes two arguments.
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodeString((char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 5108),
                22 - ImageFormat.getBitsPerPixel(0), TextUtils.getOffsetAfter("", 0) + 958).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Order matters: the response at index 0 and the size at index 1. Swapping them
                // fails the casts.
                return AmazonBidManager.pricePointsOf((DTBAdResponse) list.get(0), (DTBAdSize) list.get(1));
            }
        });
        // Computes the decode arguments for the slot-UUID handler, whose argument at index 0 is a
        // DTBAdSize, not a response.
        char slotKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long slotZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodeString(slotKey, (slotZoomTimeout < 0L ? -1 : slotZoomTimeout == 0L ? 0 : 1) + 16,
                (byte) KeyEvent.getModifierMetaStateMask() + 982).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.slotUuidOf((DTBAdSize) list.get(0));
            }
        });
        // Registers the ad-type handler. It takes a DTBAdSize and returns the SDK AdType enum
        // value.
        map.put(decodeString((char) ExpandableListView.getPackedPositionType(0L), 15 - View.getDefaultSize(0, 0),
                997 - android.os.Process.getGidForName("")).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.adTypeOf((DTBAdSize) list.get(0));
            }
        });
        // Registers the publisher-settings handler. It takes a DTBAdSize and returns a JSONObject.
        map.put(decodeString((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 8689),
                (KeyEvent.getMaxKeyCode() >> 16) + 20, TextUtils.lastIndexOf("", '0') + 1014).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.pubSettingsOf((DTBAdSize) list.get(0));
            }
        });
        // Registers the interstitial check. Its boolean result is boxed into the Object return.
        map.put(decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.indexOf("", "", 0) + 22,
                1032 - TextUtils.indexOf("", '0')).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return AmazonBidManager.isInterstitialSize((DTBAdSize) list.get(0));
            }
        });
        // Registers the handler that wraps a HashMap of fetch managers. It returns the wrapper,
        // which callers use in place of the map they passed.
        map.put(decodeString((char) View.combineMeasuredStates(0, 0), 30 - (KeyEvent.getMaxKeyCode() >> 16),
                Gravity.getAbsoluteGravity(0, 0) + 1055).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Passes the call's own context rather than one stored here, so puts on this
                // wrapper are reported with the context of the call that created it.
                return AmazonBidManager.wrapFetchManagers(self, (HashMap) list.get(0), callContext);
            }
        });
        // Registers the handler that wraps a ThreadPoolExecutor, in the same way as the
        // fetch-manager handler.
        map.put(decodeString((char) (TextUtils.indexOf("", '0', 0, 0) + 24741),
                TextUtils.lastIndexOf("", '0', 0, 0) + 24, (ViewConfiguration.getEdgeSlop() >> 16) + 1085).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                // Argument 0 must be a ThreadPoolExecutor. The returned wrapper copies its pool
                // sizes and keep-alive time and shares its queue.
                return AmazonBidManager.wrapExecutor(self, (ThreadPoolExecutor) list.get(0), callContext);
            }
        });
        float targetFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decodeString((char) (targetFraction > 0.0F ? 1 : targetFraction == 0.0F ? 0 : -1),
                View.combineMeasuredStates(0, 0) + 15, MotionEvent.axisFromString("") + 1109).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                AmazonBidManager.targetOf(null);
                return null;
            }
        });
        char adUnitKey = (char) (android.os.Process.myTid() >> 22);
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeString(adUnitKey, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 9,
                1123 - KeyEvent.keyCodeFromString("")).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                return AmazonBidManager.adUnitOf(null);
            }
        });
        map.put(decodeString((char) (-1 - android.os.Process.getGidForName("")),
                13 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1133 - TextUtils.getTrimmedLength("")).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                return AmazonBidManager.adKeyOf(null);
            }
        });
        float scrollFriction = ViewConfiguration.getScrollFriction();
        map.put(decodeString((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                11 - KeyEvent.keyCodeFromString(""), 1146 - Color.blue(0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                return AmazonBidManager.adTypeNameOf(null);
            }
        });
        float rendererVolume = AudioTrack.getMinVolume();
        map.put(decodeString((char) (rendererVolume > 0.0F ? 1 : rendererVolume == 0.0F ? 0 : -1),
                14 - TextUtils.getCapsMode("", 0, 0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1157)
                .intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                return AmazonBidManager.rendererOf(null);
            }
        });
        map.put(decodeString((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 11, View.resolveSizeAndState(0, 0, 0) + 1171)
                .intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                AmazonBidManager.listenerOf(null);
                return null;
            }
        });
        long adViewZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodeString((char) (1 - (adViewZoomTimeout < 0L ? -1 : adViewZoomTimeout == 0L ? 0 : 1)),
                9 - (ViewConfiguration.getLongPressTimeout() >> 16), 1182 - TextUtils.indexOf("", "")).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                com.adcolony.sdk.r_2.a(list.get(0));
                return AmazonBidManager.adViewOf(null);
            }
        });
        int step = cycleRight + 79;
        cycleLeft = step % 128;
        if (step % 2 == 0) {
            return map;
        }
        int unused = 15 / 0;
        return map;
    }

    /**
     * Returns the version string that the SDK reports. computeId runs a pattern over this value.
     */
    @Override
    public final String getLastValue() {
        int step = cycleLeft + 25;
        cycleRight = step % 128;
        if (step % 2 == 0) {
            AdRegistration.getVersion();
            throw null;
        }
        String version = AdRegistration.getVersion();
        int next = cycleRight + 117;
        cycleLeft = next % 128;
        return version;
    }

    /**
     * Resolves a class name in two stages. The first switch filters by hashCode and then confirms
     * with equals against a decoded name, which guards against hash collisions. The index it picks
     * is then mapped to a Class. A name that fails either stage yields null. className must be
     * non-null, because hashCode is called before any check.
     */
    @Override
    final Class findClassFallback(String className) {
        Class cls;
        int i;
        int step = cycleRight + 65;
        cycleLeft = step % 128;
        // Every case leaves i at -1 unless the exact decoded name matches. So a different string
        // that shares a listed hash still ends up in the default of the second switch.
        switch (className.hashCode()) {
            case -2137858584:
                // For example, a name with hash -2137858584 that equals the decoded 12-char-range
                // name gets index 8, and the second switch turns that into DTBAdLoader.class.
                if (className.equals(decodeString((char) (13664 - TextUtils.lastIndexOf("", '0', 0, 0)),
                        TextUtils.indexOf("", '0', 0, 0) + 12, (byte) KeyEvent.getModifierMetaStateMask() + 205)
                        .intern())) {
                    i = 8;
                    break;
                }
                i = -1;
                break;
            case -2133119933: {
                char key = (char) TextUtils.getTrimmedLength("");
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeString(key, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 15,
                        Drawable.resolveOpacity(0, 0) + 673).intern())) {
                    i = 34;
                    break;
                }
                i = -1;
                break;
            }
            case -1987686071: {
                char key = (char) (TextUtils.indexOf("", "") + 18259);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (className.equals(decodeString(key,
                        13 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        481 - ImageFormat.getBitsPerPixel(0)).intern())) {
                    i = 24;
                    break;
                }
                i = -1;
                break;
            }
            case -1885106463: {
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int length = Color.rgb(0, 0, 0) + 16777227;
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decodeString(key, length,
                        26 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern())) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            }
            case -1879113962:
                if (className.equals(decodeString((char) (TextUtils.indexOf("", "") + 40364),
                        9 - View.combineMeasuredStates(0, 0), 280 - ExpandableListView.getPackedPositionGroup(0L))
                        .intern())) {
                    i = 13;
                    break;
                }
                i = -1;
                break;
            case -1879025222: {
                char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                int length = TextUtils.getOffsetBefore("", 0) + 9;
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeString(key, length,
                        241 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                    i = 11;
                    break;
                }
                i = -1;
                break;
            }
            case -1554728876:
                if (className.equals(decodeString((char) (61582 - ExpandableListView.getPackedPositionType(0L)),
                        45 - TextUtils.getTrimmedLength(""), TextUtils.lastIndexOf("", '0') + 95).intern())) {
                    int next = cycleLeft + 91;
                    cycleRight = next % 128;
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case -1464660218: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString(
                        (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 38335),
                        KeyEvent.keyCodeFromString("") + 29, View.combineMeasuredStates(0, 0) + 394).intern())) {
                    i = 20;
                    break;
                }
                i = -1;
                break;
            }
            case -1358954558: {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeString(
                        (char) (37040 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                        16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        312 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                    int next = cycleRight + 117;
                    cycleLeft = next % 128;
                    i = next % 2 != 0 ? 47 : 15;
                    break;
                }
                i = -1;
                break;
            }
            case -1293925587:
                if (className.equals(decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                        View.combineMeasuredStates(0, 0) + 23, ImageFormat.getBitsPerPixel(0) + 72).intern())) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -1291566264: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString(
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        12 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 741).intern())) {
                    i = 39;
                    break;
                }
                i = -1;
                break;
            }
            case -1092884085:
                if (className.equals(decodeString((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 4518),
                        35 - View.combineMeasuredStates(0, 0), 152 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                    i = 6;
                    break;
                }
                i = -1;
                break;
            case -1090060454:
                if (className.equals(decodeString((char) (View.getDefaultSize(0, 0) + 2964),
                        12 - KeyEvent.keyCodeFromString(""), 215 - View.MeasureSpec.makeMeasureSpec(0, 0))
                        .intern())) {
                    i = 9;
                    break;
                }
                i = -1;
                break;
            case -832298225: {
                char key = (char) (28015 - Color.alpha(0));
                int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeString(key, length,
                        (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 494).intern())) {
                    i = 25;
                    break;
                }
                i = -1;
                break;
            }
            case -791598050: {
                char key = (char) (TextUtils.indexOf("", '0') + 1);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (className.equals(decodeString(key,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 10,
                        721 - TextUtils.indexOf("", "", 0)).intern())) {
                    i = 37;
                    break;
                }
                i = -1;
                break;
            }
            case -723985259: {
                char key = (char) (52541 - (ViewConfiguration.getLongPressTimeout() >> 16));
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeString(key, 11 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        341 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    int next = cycleRight + 37;
                    cycleLeft = next % 128;
                    i = 17;
                    break;
                }
                i = -1;
                break;
            }
            case -696695160:
                if (className.equals(decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 57760),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 33,
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 38).intern())) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case -694845532: {
                char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 45996);
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decodeString(key,
                        12 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                        TextUtils.indexOf("", "") + 139).intern())) {
                    i = 5;
                    break;
                }
                i = -1;
                break;
            }
            case -466918522: {
                char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int length = TextUtils.lastIndexOf("", '0', 0, 0) + 24;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeString(key, length,
                        372 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                    int next = cycleRight + 69;
                    cycleLeft = next % 128;
                    i = 19;
                    break;
                }
                i = -1;
                break;
            }
            case -341719851: {
                char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                int length = TextUtils.getCapsMode("", 0, 0) + 19;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (className.equals(decodeString(key, length,
                        353 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                    i = 18;
                    break;
                }
                i = -1;
                break;
            }
            case -300800492:
                if (className.equals(decodeString(
                        (char) (7232 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        Drawable.resolveOpacity(0, 0) + 17, TextUtils.indexOf("", '0', 0) + 512).intern())) {
                    i = 26;
                    break;
                }
                i = -1;
                break;
            case -197992833: {
                char key = (char) TextUtils.indexOf("", "", 0);
                float minVolume = AudioTrack.getMinVolume();
                if (className.equals(decodeString(key, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23,
                        Gravity.getAbsoluteGravity(0, 0) + 528).intern())) {
                    int next = cycleLeft + 51;
                    cycleRight = next % 128;
                    i = 27;
                    break;
                }
                i = -1;
                break;
            }
            case -27446238: {
                char key = (char) View.MeasureSpec.getMode(0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeString(key,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20,
                        436 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                    i = 22;
                    break;
                }
                i = -1;
                break;
            }
            case 66052:
                if (className.equals(decodeString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        ImageFormat.getBitsPerPixel(0) + 4, View.MeasureSpec.getSize(0) + 665).intern())) {
                    i = 32;
                    break;
                }
                i = -1;
                break;
            case 63478087: {
                char key = (char) Gravity.getAbsoluteGravity(0, 0);
                int length = TextUtils.getTrimmedLength("") + 5;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeString(key, length,
                        (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 667).intern())) {
                    i = 33;
                    break;
                }
                i = -1;
                break;
            }
            case 355568411:
                if (className.equals(decodeString((char) TextUtils.indexOf("", ""),
                        13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        688 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    i = 35;
                    break;
                }
                i = -1;
                break;
            case 568188517: {
                char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (className.equals(decodeString(key,
                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 14,
                        Gravity.getAbsoluteGravity(0, 0) + 326).intern())) {
                    i = 16;
                    break;
                }
                i = -1;
                break;
            }
            case 620798166: {
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (className.equals(decodeString(
                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 13,
                        View.combineMeasuredStates(0, 0) + 227).intern())) {
                    i = 10;
                    break;
                }
                i = -1;
                break;
            }
            case 788901082: {
                char key = (char) (9281 - View.combineMeasuredStates(0, 0));
                int length = -16777203 - Color.rgb(0, 0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString(key, length,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 423).intern())) {
                    i = 21;
                    break;
                }
                i = -1;
                break;
            }
            case 1036908700:
                if (className.equals(decodeString((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 36455),
                        AndroidCharacter.getMirror('0') - 34, (ViewConfiguration.getJumpTapTimeout() >> 16) + 13)
                        .intern())) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 1251356764: {
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decodeString(
                        (char) (35841 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 42,
                        android.os.Process.getGidForName("") + 616).intern())) {
                    int next = cycleRight + 63;
                    cycleLeft = next % 128;
                    i = 30;
                    break;
                }
                i = -1;
                break;
            }
            case 1306698049:
                if (className.equals(decodeString((char) (22151 - TextUtils.indexOf("", '0', 0)),
                        16 - TextUtils.indexOf("", '0'), (ViewConfiguration.getWindowTouchSlop() >> 8) + 187)
                        .intern())) {
                    i = 7;
                    break;
                }
                i = -1;
                break;
            case 1328085269:
                if (className.equals(decodeString((char) (Color.green(0) + 11850),
                        25 - (android.os.Process.myTid() >> 22), TextUtils.indexOf("", '0', 0, 0) + 458).intern())) {
                    i = 23;
                    break;
                }
                i = -1;
                break;
            case 1340383521: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                char key = (char) (56151 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9;
                long elapsedRealtimeAgain = SystemClock.elapsedRealtime();
                if (className.equals(decodeString(key, length,
                        (elapsedRealtimeAgain < 0L ? -1 : elapsedRealtimeAgain == 0L ? 0 : 1) + 731).intern())) {
                    i = 38;
                    break;
                }
                i = -1;
                break;
            }
            case 1340427404: {
                char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                int length = KeyEvent.keyCodeFromString("") + 9;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString(key, length,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 656).intern())) {
                    i = 31;
                    break;
                }
                i = -1;
                break;
            }
            case 1600627740: {
                char key = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 1070);
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeString(key, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 19,
                        View.resolveSizeAndState(0, 0, 0) + 701).intern())) {
                    i = 36;
                    break;
                }
                i = -1;
                break;
            }
            case 1648408950:
                if (className.equals(decodeString((char) (47290 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                        13 - Color.alpha(0), TextUtils.indexOf("", "", 0) + 602).intern())) {
                    i = 29;
                    break;
                }
                i = -1;
                break;
            case 1713728997:
                if (className.equals(decodeString((char) ((ViewConfiguration.getEdgeSlop() >> 16) + 20489),
                        51 - (ViewConfiguration.getTouchSlop() >> 8), 550 - TextUtils.indexOf("", '0', 0, 0))
                        .intern())) {
                    int next = cycleLeft + 49;
                    cycleRight = next % 128;
                    i = 28;
                    break;
                }
                i = -1;
                break;
            case 2019413793:
                if (className.equals(decodeString((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 17072),
                        android.os.Process.getGidForName("") + 32, ImageFormat.getBitsPerPixel(0) + 250).intern())) {
                    i = 12;
                    break;
                }
                i = -1;
                break;
            case 2144664800: {
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeString(
                        (char) (1 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21,
                        289 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    i = 14;
                    break;
                }
                i = -1;
                break;
            }
            default:
                i = -1;
                break;
        }
        // Several indices share one class. For instance, 1 and 2 both give DTBActivity.class, so
        // two different names resolve to the same type.
        switch (i) {
            case 0:
                cls = AdRegistration.class;
                break;
            case 1:
            case 2:
                cls = DTBActivity.class;
                break;
            case 3:
            case 4:
                cls = DTBInterstitialActivity.class;
                break;
            case 5:
            case 6:
                cls = DTBAdActivity.class;
                break;
            case 7:
                cls = DTBAdInterstitial.class;
                break;
            case 8:
                cls = DTBAdLoader.class;
                break;
            case 9:
                cls = DTBAdRequest.class;
                break;
            case 10:
                cls = DTBAdResponse.class;
                break;
            case 11:
            case 12:
                cls = DTBAdView.class;
                break;
            case 13:
                cls = DTBAdSize.class;
                break;
            case 14:
                cls = DTBAdViewSupportClient.class;
                break;
            case 15:
                cls = DTBFetchFactory.class;
                break;
            case 16:
                cls = DTBFetchManager.class;
                break;
            case 17: {
                int next = cycleLeft + 43;
                cycleRight = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                cls = DTBRenderer.class;
                break;
            }
            case 18:
                cls = DTBAdBannerListener.class;
                break;
            case 19:
                cls = DTBAdBaseBannerListener.class;
                break;
            case 20:
                cls = DTBAdBaseInterstitialListener.class;
                break;
            case 21:
                cls = DTBAdCallback.class;
                break;
            case 22:
                cls = DTBAdExpandedListener.class;
                break;
            case 23:
                cls = DTBAdInterstitialListener.class;
                break;
            case 24:
                cls = DTBAdListener.class;
                break;
            // The bridge's own wrapper types can also be found by name, next to the SDK types.
            case 25:
                cls = FetchManagerMap.class;
                break;
            case 26:
                cls = BidExecutor.class;
                break;
            case 27:
            case 28:
                cls = ApsInterstitialActivity.class;
                break;
            case 29:
            case 30:
                cls = ApsAdActivity.class;
                break;
            // Indices 31 to 39 resolve to the bridge's model and renderer types rather than SDK
            // classes.
            case 31:
                cls = AdModels.AdRequest2.class;
                break;
            case 32:
                cls = AdModels.AdParser.class;
                break;
            case 33: {
                int next = cycleLeft + 83;
                cycleRight = next % 128;
                cls = AdModels.AdContainer.class;
                break;
            }
            case 34:
                cls = AdModels.AdCache.class;
                break;
            case 35:
                cls = BidModels.BidCacheA.class;
                break;
            case 36:
                cls = BidModels.BidCacheB.class;
                break;
            case 37:
                cls = RenderModels.AdRenderer.class;
                break;
            case 38:
                cls = RenderModels.AdRendererProxy.class;
                break;
            case 39:
                cls = AdModels.AdListener2.class;
                break;
            // Every index without a case, including -1 from a failed match, returns null.
            default:
                cls = null;
                break;
        }
        return cls;
    }

    // Matches the SDK version string against a decoded pattern and returns its first group.
    @Override
    public final String computeId() {
        // Both branches compile a pattern decoded from the start of the table and match it against
        // the SDK version. matches() needs the whole version to fit, not just a part, and group(1)
        // is returned on success.
        int step = cycleRight + 105;
        cycleLeft = step % 128;
        if (step % 2 == 0) {
            String version = getLastValue();
            char key = (char) TextUtils.getTrimmedLength("");
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Matcher matcher = Pattern.compile(decodeString(key,
                    14 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                    View.MeasureSpec.getSize(0)).intern()).matcher(version);
            // group(1) needs the pattern to define at least one capturing group. If the group took
            // no part in the match, it returns null.
            if (matcher.matches()) {
                return matcher.group(1);
            }
        } else {
            String version = getLastValue();
            char key = (char) TextUtils.getTrimmedLength("");
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Matcher matcher = Pattern.compile(decodeString(key,
                    91 >>> (actionKeyTimeout < 1L ? -1 : actionKeyTimeout == 1L ? 0 : 1),
                    View.MeasureSpec.getSize(1)).intern()).matcher(version);
            if (matcher.matches()) {
                return matcher.group(1);
            }
        }
        // Reached when the version does not match the pattern. The caller then gets null, not an
        // empty string.
        int next = cycleLeft + 15;
        cycleRight = next % 128;
        return null;
    }

    /**
     * Rethrows any Throwable, checked ones included, without a throws clause: the cast to T is
     * erased at runtime. The RuntimeException return type lets callers write throw sneakyThrow(th)
     * so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * A new pool built from an existing executor's core size, maximum size and keep-alive time,
     * using that executor's own queue object. Tasks in either pool's queue can therefore be taken
     * by threads of both. Each execute is reported to the owner before the task is submitted.
     */
    class BidExecutor extends ThreadPoolExecutor implements MapWrapper {
        /**
         * These counters are separate from the outer class's fields with the same names, which
         * they shadow inside this class.
         */
        private static int cycleLeft = 1;
        /**
         * Key that decodeName uses, so names decoded here differ from those in FetchManagerMap for
         * the same input.
         */
        private static long xorKey = 1801222703245841641L;
        private static int cycleRight;
        /**
         * Context from the creating call. It goes to every dispatch this wrapper makes.
         */
        private CallContext callback;
        /**
         * The bridge that created this executor, used as the receiver for dispatch.
         */
        private AmazonBidManager owner;

        public BidExecutor(ThreadPoolExecutor threadPoolExecutor, CallContext callContext) {
            // The keep-alive time is converted to milliseconds, so any sub-millisecond part is
            // dropped. This five-argument constructor uses the default thread factory and
            // rejection handler rather than the source executor's.
            super(threadPoolExecutor.getCorePoolSize(), threadPoolExecutor.getMaximumPoolSize(), threadPoolExecutor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS, threadPoolExecutor.getQueue());
            // Binds to the enclosing manager that created this instance through createExecutor.
            this.owner = AmazonBidManager.this;
            this.callback = callContext;
        }

        /**
         * Holds the shared CipherState lock because the loop index and position live in
         * CipherState fields. After transform, chars from index 4 on are XORed with one of the
         * first four chars and with (index - 4) * xorKey. Those first four chars are left out of
         * the result.
         */
        private static String decodeName(String str, int mode) {
            char[] charArray = str != null ? str.toCharArray() : null;
            synchronized (CipherState.lock) {
                char[] decoded = CipherState.transform(xorKey, charArray, mode);
                CipherState.index = 4;
                while (true) {
                    int index = CipherState.index;
                    if (index >= decoded.length) {
                        // Returns only the chars after the first four. The transformed array must
                        // therefore hold at least four chars, or the String constructor gets a
                        // negative count.
                        return new String(decoded, 4, decoded.length - 4);
                    }
                    CipherState.position = index - 4;
                    int current = CipherState.index;
                    // For example, at index 5 the position is 1, so the char is XORed with
                    // decoded[1] and with the low 16 bits of xorKey. At index 8 the position is 4,
                    // and it is XORed with decoded[0] and 4 * xorKey.
                    decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ CipherState.position * xorKey);
                    CipherState.index++;
                }
            }
        }

        private ThreadPoolExecutor asExecutor() {
            int start = cycleLeft;
            int step = start + 61;
            cycleRight = step % 128;
            if (step % 2 != 0) {
                int unused = 2 / 0;
            }
            start += 47;
            cycleRight = start % 128;
            if (start % 2 != 0) {
                throw null;
            }
            // Returns this wrapper itself, typed as ThreadPoolExecutor.
            return this;
        }

        /**
         * Hands the command to the owner's dispatch and then submits it to this pool through
         * super.execute.
         */
        @Override
        public void execute(Runnable command) {
            int step = cycleLeft + 43;
            cycleRight = step % 128;
            if (step % 2 != 0) {
                BridgeBase target = owner;
                CallContext context = callback;
                String decodeName = decodeName("",
                        0 / Color.red(0)).intern();
                Object[] objArr = new Object[0];
                objArr[1] = command;
                target.dispatch(this, context, decodeName, objArr);
            } else {
                // dispatch gets this wrapper, the stored context, a decoded event name and the
                // command. It runs on the calling thread before the task is queued.
                owner.dispatch(this, callback,
                        decodeName("",
                        1 - Color.red(0)).intern(), command);
            }
            // Submission happens only if the dispatch call returns normally. An exception thrown
            // there propagates, and the command is never queued.
            super.execute(command);
        }

        /**
         * Returns this wrapper itself, through asExecutor, as the object behind the MapWrapper
         * view.
         */
        @Override
        public final Object unwrap() {
            int step = cycleRight + 73;
            cycleLeft = step % 128;
            ThreadPoolExecutor executor = asExecutor();
            int next = cycleRight + 3;
            cycleLeft = next % 128;
            if (next % 2 != 0) {
                return executor;
            }
            int unused = 85 / 0;
            return executor;
        }
    }

    /**
     * A HashMap that starts as a copy of the given map's entries. Later put calls report the key
     * and fetch manager to the owning bridge before storing them.
     */
    class FetchManagerMap extends HashMap implements MapWrapper {
        /**
         * Counters for this class, shadowing the outer class's fields of the same names.
         */
        private static int cycleRight;
        private static int cycleLeft = 1;
        /**
         * Key that decodeKey uses, so this class decodes its event name differently from
         * BidExecutor.
         */
        private static long xorKey = 3735968475551017676L;
        /**
         * Context from the creating call, passed to every dispatch from put.
         */
        private CallContext callback;

        /**
         * The bridge that created this map, used as the receiver for dispatch.
         */
        private AmazonBidManager owner;

        public FetchManagerMap(HashMap<String, DTBFetchManager> hashMap, CallContext callContext) {
            // Copies the entries into this map. The source map stays a separate object, and later
            // changes to either are not reflected in the other.
            super(hashMap);
            this.owner = AmazonBidManager.this;
            this.callback = callContext;
        }

        /**
         * Returns this map itself, typed as HashMap. The counter updates do not change the result.
         */
        private HashMap asMap() {
            int step = cycleLeft + 15;
            int stored = cycleRight = step % 128;
            int next = stored + 39;
            cycleLeft = next % 128;
            return this;
        }

        /**
         * Reports the key and manager to the owner first and then stores them. The previous
         * manager for that key is returned, or null if there was none.
         */
        private DTBFetchManager putManager(String key, DTBFetchManager manager) {
            int step = cycleLeft + 43;
            cycleRight = step % 128;
            // The event is reported before the map changes. If dispatch throws, the entry is never
            // stored.
            owner.dispatch(this, callback,
                    decodeKey("",
                    TextUtils.indexOf("", '0', 0) + 1).intern(), key, manager);
            // super.put stores the entry in the HashMap directly, so this call does not come back
            // through the overridden put.
            DTBFetchManager previous = (DTBFetchManager) super.put(key, manager);
            int next = cycleLeft + 115;
            cycleRight = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return previous;
        }

        /**
         * Uses the same scheme as BidExecutor.decodeName, including the shared CipherState lock
         * and the dropped four-char prefix, but with this class's xorKey.
         */
        private static String decodeKey(String str, int mode) {
            char[] charArray = str != null ? str.toCharArray() : null;
            synchronized (CipherState.lock) {
                char[] decoded = CipherState.transform(xorKey, charArray, mode);
                CipherState.index = 4;
                while (true) {
                    int index = CipherState.index;
                    if (index >= decoded.length) {
                        return new String(decoded, 4, decoded.length - 4);
                    }
                    CipherState.position = index - 4;
                    int current = CipherState.index;
                    decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ CipherState.position * xorKey);
                    CipherState.index++;
                }
            }
        }

        /**
         * The key must be a String and the value a DTBFetchManager, or the casts throw
         * ClassCastException before anything is reported or stored.
         */
        @Override
        public Object put(Object key, Object value) {
            int step = cycleLeft + 117;
            cycleRight = step % 128;
            DTBFetchManager putManager = putManager((String) key, (DTBFetchManager) value);
            int next = cycleLeft + 95;
            cycleRight = next % 128;
            return putManager;
        }

        /**
         * Returns this map itself, through asMap, as the object behind the MapWrapper view.
         */
        @Override
        public final Object unwrap() {
            int step = cycleRight + 1;
            cycleLeft = step % 128;
            HashMap map;
            if (step % 2 == 0) {
                map = asMap();
                int unused = 82 / 0;
            } else {
                map = asMap();
            }
            int next = cycleRight + 35;
            cycleLeft = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return map;
        }
    }
}
