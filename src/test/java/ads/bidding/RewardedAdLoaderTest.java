/*
 * Tests of the bid path with every AdNetwork. The loaded bid is stored in the shared BidLiftCache
 * under its app and ad space ids and then taken back by a price-point key. RewardedVideoLoader
 * then loads and shows it, recording each callback by name in calls. calls collects both a bid
 * failure and the video callbacks, so one list shows the whole run.
 */
package ads.bidding;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.HbRewardedRequestBuilder;
import adserver.TrackerFactory;
import app.lorlevik.rewarded.CreativeRequest;
import app.lorlevik.rewarded.RewardedVideoAdapterFactory;
import app.lorlevik.rewarded.RewardedVideoLoader;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.maio.sdk.android.MaioAds;
import localserver.LorlevikAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The bid path: RewardedAdLoader fetches the unit's bid from the local ad server, BidLiftCache keeps
 * it until a line item's price point matches it, and RewardedVideoLoader runs its waterfall.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdLoaderTest {
    /**
     * The local server answers under "lorlevik.adserver". Its ads map is keyed "group/unit", and
     * its requests list records each request line.
     */
    private final LorlevikAdServer adServer = new LorlevikAdServer();
    private final List<String> calls = new ArrayList<>();
    private final List<LogEvent> logged = new ArrayList<>();
    /**
     * Keeps every log event in logged in place of sending it.
     */
    private final LogEventRecorder recorder = new LogEventRecorder() {
        @Override
        public void addEvent(LogEvent event) {
            logged.add(event);
        }
    };
    /**
     * Default settings, with one instance shared by the bid loader, the cache and the video
     * loader.
     */
    private final LorlevikRewardedVideoSettings settings = new LorlevikRewardedVideoSettings.Builder().build();
    private Activity activity;
    private CreativeRequest bid;

    @Before
    public void setUp() throws Exception {
        adServer.start("lorlevik.adserver", "");
        // The maio test zone "zone-2" under "media-1" matches the creative's params, so the maio
        // creative has a zone to load.
        MaioAds.TestMedia.addZone("media-1", "zone-2");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        adServer.stop();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about 5 s in all, running the main looper between
     * polls so callbacks posted there fire. On timeout it returns quietly, and the caller's
     * assertions then fail.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * On success the bid is kept in bid and stored in the cache under the app and ad space ids,
     * which the test later reads as "group-2" and "unit-2". On failure the error code is recorded.
     */
    private void loadBid(String unitId) throws InterruptedException {
        RewardedAdLoader loader = new RewardedAdLoader("group-2", unitId, settings,
                LogEventDataProvider.getInstance(activity), recorder, new HbRewardedRequestBuilder(),
                Arrays.asList(AdNetwork.values()));
        loader.setListener(new RewardedAdLoader.LoadListener() {
            @Override
            public void onSucceeded(String appId, String adSpaceId, CreativeRequest response, AdvertisingInfo adInfo) {
                bid = response;
                BidLiftCache.getInstance(recorder, LogEventDataProvider.getInstance(activity), settings)
                        .set(appId, adSpaceId, new BidLiftCache.CacheEntry(adInfo, response));
            }

            @Override
            public void onFailed(String appId, String adSpaceId, LorlevikErrorCode errorCode, AdvertisingInfo adInfo) {
                calls.add("bid failed " + errorCode);
            }
        });
        // Waits until either listener method has run.
        loader.load(null, activity);
        await(() -> bid != null || !calls.isEmpty());
    }

    @Test
    public void aBidAtThePricePointIsPlayedThroughTheWaterfall() throws Exception {
        // The unit is opportunity based and its maio creative is priced at "1.5".
        adServer.ads.put("group-2/unit-2", "{\"ignore_local_settings\":false,\"opportunity_based\":true,\"creatives\":["
                + "{\"class_name\":\"LorlevikRewardedVideoMaio\",\"priority\":1,"
                + "\"params\":{\"media_id\":\"media-1\",\"zone_id\":\"zone-2\",\"price\":\"1.5\"}}]}");
        loadBid("unit-2");
        // The bid request goes to /sdk/hb/a/rv/, the header-bidding path.
        assertTrue(adServer.requests.get(0).startsWith("GET /sdk/hb/a/rv/"));

        BidLiftCache cache = BidLiftCache.getInstance(recorder, LogEventDataProvider.getInstance(activity), settings);
        // a line item priced above the bid leaves it in the cache; one at its price takes it
        assertNull(cache.getAndRemove("group-2", "unit-2", "lorlevik_1.6"));
        BidLiftCache.CacheEntry entry = cache.getAndRemove("group-2", "unit-2", "lorlevik_1.5");
        // The 1.5 lookup just above removed the entry, so this lower price point finds nothing.
        assertNull(cache.getAndRemove("group-2", "unit-2", "lorlevik_1.0"));

        // Built with the advertising info from the cache entry. Each listener method appends its
        // event name to calls.
        RewardedVideoLoader videoLoader = new RewardedVideoLoader("group-2", "unit-2", settings, null,
                LogEventDataProvider.getInstance(activity), recorder, entry.getAdvertisingInfo(), new RewardedVideoLoader.LoaderListener() {
            @Override
            public void onLoaded(String appId, String adunitId) {
                calls.add("loaded");
            }

            @Override
            public void onFailedToLoad(String appId, String adunitId, LorlevikErrorCode errorCode) {
                calls.add("failed " + errorCode);
            }

            @Override
            public void onFailedToPlay(String appId, String adunitId, LorlevikErrorCode errorCode) {
                calls.add("failed to play " + errorCode);
            }

            @Override
            public void onOpened(String appId, String adunitId) {
                calls.add("opened");
            }

            @Override
            public void onClicked(String appId, String adunitId) {
                calls.add("clicked");
            }

            @Override
            public void onClosed(String appId, String adunitId) {
                calls.add("closed");
            }

            @Override
            public void onStarted(String appId, String adunitId) {
                calls.add("started");
            }

            @Override
            public void onShouldReward(String appId, String adunitId) {
                calls.add("reward");
            }
        }, new RewardedVideoAdapterFactory(), new TrackerFactory());
        // The activity is set before load and show.
        videoLoader.setActivity(activity);
        // Loads the cached bid response, and idleMainLooper runs the callbacks the load posted.
        videoLoader.load(entry.getResponse());
        ShadowLooper.idleMainLooper();
        assertTrue(videoLoader.isLoaded());
        videoLoader.show();
        ShadowLooper.idleMainLooper();
        // The whole run arrives in this order, with no bid failure recorded before it.
        assertEquals(Arrays.asList("loaded", "opened", "started", "reward", "closed"), calls);
    }
}
