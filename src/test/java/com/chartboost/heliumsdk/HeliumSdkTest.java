/*
 * Runs the SDK against a local HeliumServer under Robolectric and checks config loading, auctions,
 * bid loads, banner refresh and the click and reward requests. One server is shared across the
 * run, and each test that starts the SDK uses its own app id, so the server's per-app maps of
 * signatures, placements and partners keep tests apart. Results arrive on the EventBus: Events
 * collects them into a queue, and await idles the main looper while polling that queue for one
 * type. start must finish before a load, since it waits for ConfigReadyEvent and then for the
 * placement to be stored.
 */
package com.chartboost.heliumsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.impl.AdLoadedEvent;
import com.chartboost.heliumsdk.impl.BidLoadEvent;
import com.chartboost.heliumsdk.impl.BidLoadedEvent;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;
import com.chartboost.heliumsdk.impl.AdRefresher;
import com.chartboost.heliumsdk.impl.ClickEventRequest;
import com.chartboost.heliumsdk.impl.ConfigLoader;
import com.chartboost.heliumsdk.impl.ConfigReadyEvent;
import com.chartboost.heliumsdk.impl.HeliumRequest;
import com.chartboost.heliumsdk.impl.PartnerInfo;
import com.chartboost.heliumsdk.impl.RequestError;
import com.chartboost.heliumsdk.impl.RequestExecutor;
import com.chartboost.heliumsdk.impl.RewardEventRequest;
import com.chartboost.heliumsdk.proxies.StandInPartnerProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.HeliumServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Helium against its local server: the app and placement configs, the auction and the bid loads,
 * the banner refresh, the click and reward events, and their error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HeliumSdkTest {
    /**
     * Registered for an app by start unless a signature is already set; a different one set
     * beforehand makes the config invalid.
     */
    private static final String SIGNATURE = "0123456789abcdef0123456789abcdef01234567";
    /**
     * Static so it outlives each test instance; setUp creates it only on first use.
     */
    private static HeliumServer server;
    private final Events events = new Events();

    /** Records the events the tests wait for. */
    public static class Events {
        /**
         * A blocking queue, so await can poll with a timeout while subscribers add from whichever
         * thread posts.
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void onAdLoaded(AdLoadedEvent event) {
            queue.add(event);
        }

        @Subscribe
        public void onConfigReady(ConfigReadyEvent event) {
            queue.add(event);
        }

        @Subscribe
        public void onBidLoaded(BidLoadedEvent event) {
            queue.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // the URLs are read once, when their classes load: one server for the whole run
            server = new HeliumServer();
            server.start("helium.server", "");
        }
        // Registered per test and unregistered in tearDown, so the queue only gets events posted
        // while this test runs.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // Resets the delay aSlowAuctionTimesOut sets, so later tests on the shared server get
        // prompt answers.
        server.auctionDelay = 0;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until an event of the type comes, or ten seconds pass. */
    private <T> T await(Class<T> type) throws InterruptedException {
        // Events of other types are taken off the queue and dropped while waiting; the looper is
        // idled before each 20 ms poll so main-thread posts can run.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Object event = events.queue.poll(20, TimeUnit.MILLISECONDS);
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String storedPlacements() {
        return context().getSharedPreferences("HELIUM_PLACEMENTS_IDENTIFIER", Context.MODE_PRIVATE)
                .getString("HELIUM_PLACEMENTS_IDENTIFIER", null);
    }

    private static String storedConfig() {
        return context().getSharedPreferences("HELIUM_CONFIG_IDENTIFIER", Context.MODE_PRIVATE)
                .getString("HELIUM_CONFIG_IDENTIFIER", null);
    }

    /** Starts the SDK for an app and waits until its placement config is stored. */
    private void start(String appId, String... placements) throws InterruptedException {
        // putIfAbsent keeps a signature set before start, as
        // aConfigKeyedWithAnotherSignatureIsInvalidAndNotStored needs.
        server.signatures.putIfAbsent(appId, SIGNATURE);
        for (String placement : placements) {
            // Each placement is registered as a banner under this app; computeIfAbsent creates the
            // app's map on first use.
            server.apps.computeIfAbsent(appId, id -> new ConcurrentHashMap<>())
                    .put(placement, "banner");
        }
        HeliumSdk.start(context(), appId, SIGNATURE);
        await(ConfigReadyEvent.class);
        long end = System.currentTimeMillis() + 10_000;
        // Only the first placement is looked for; with no placements the loop is skipped, and
        // running out of time here does not fail, leaving the assertions to catch it.
        while (placements.length > 0 && (storedPlacements() == null || !storedPlacements().contains(placements[0]))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static long auctions() {
        // Counts the auction POSTs the server has logged so far across the whole run; callers
        // compare counts before and after.
        return server.requests.stream().filter("POST /v3/auctions"::equals).count();
    }

    @Test
    public void configsLoadFromTheServerAndPartnersAndPlacementsAreStored() throws Exception {
        // Two partners, b with two placements; ConfigLoader's PartnerInfo list must rebuild
        // exactly this nested map.
        server.partners.put("app-config", Map.of("partner-a", Map.of("banner-config", "a-1"),
                "partner-b", Map.of("banner-config", "b-1", "banner-other", "b-2")));
        start("app-config", "banner-config");

        // ConfigLoader keeps parsed values in static fields; these are the ones the server's
        // config supplies.
        assertEquals(1, ConfigLoader.nonProgBatchTimeout);
        assertEquals("JP", ConfigLoader.country);
        assertTrue(server.requests.contains("GET /v2/config/app/app-config"));
        assertTrue(storedPlacements().contains("banner-config"));
        assertNull(ConfigLoader.configError);
        // The stored config JSON is checked only for the partners_hash key.
        assertTrue(storedConfig().contains("partners_hash"));
        Map<String, Map<String, String>> partners = new HashMap<>();
        for (PartnerInfo partner : ConfigLoader.placements) {
            partners.put(partner.partnerName, partner.placements);
        }
        assertEquals(server.partners.get("app-config"), partners);
    }

    @Test
    public void aConfigKeyedWithAnotherSignatureIsInvalidAndNotStored() throws Exception {
        // Set before start, so start's putIfAbsent keeps it, and it differs from SIGNATURE, which
        // the SDK is started with.
        server.signatures.put("app-signed", "fedcba9876543210fedcba9876543210fedcba98");
        server.partners.put("app-signed", Map.of("partner-a", Map.of("banner-signed", "a-1")));
        start("app-signed", "banner-signed");

        assertNotNull(ConfigLoader.configError);
        assertTrue(ConfigLoader.placements.isEmpty());
        assertNull(storedConfig());
    }

    @Test
    public void storedPlacementsServeWhenTheServerFails() throws Exception {
        SharedPreferences prefs = context().getSharedPreferences("HELIUM_PLACEMENTS_IDENTIFIER", Context.MODE_PRIVATE);
        // Seeds the stored placements before start; start gets no placement names, so it skips its
        // wait and the server has none for this app.
        prefs.edit().putString("HELIUM_PLACEMENTS_IDENTIFIER",
                new JSONObject().put("placements", new JSONObject().put("banner-stored", "banner")).toString()).commit();
        start("app-unknown");

        // the server knows neither app nor placement: once the stored placements are loaded, the
        // auction ends in its error body, no longer in an unknown placement (7)
        AdLoadedEvent loaded;
        int tries = 0;
        // Loads repeat every 50 ms while the error is still 7, up to 100 tries; the loop ends on
        // the first other code or when tries reaches 100.
        do {
            Thread.sleep(50);
            HeliumSdk.load(new HeliumBannerAd("banner-stored", HeliumBannerAd.Size.STANDARD));
            loaded = await(AdLoadedEvent.class);
        } while (loaded.error.code == 7 && ++tries < 100);
        // 11 is the code the test expects once the stored placement is used, with the server's
        // message passed through.
        assertEquals(11, loaded.error.code);
        assertTrue(loaded.error.message, loaded.error.message.contains("Unknown placement banner-stored"));
    }

    @Test
    public void bidFlowLoadsTheHighestBid() throws Exception {
        start("app-bids", "banner-bids");
        // Partners are put into the static registry after the config is ready, and the load below
        // finds them by name.
        HeliumSdk.partnerRegistry.partners.put("partner-a", new StandInPartnerProxy("partner-a"));
        HeliumSdk.partnerRegistry.partners.put("partner-b", new StandInPartnerProxy("partner-b"));

        HeliumSdk.load(new HeliumBannerAd("banner-bids", HeliumBannerAd.Size.STANDARD));
        AdLoadedEvent loaded = await(AdLoadedEvent.class);

        assertNull(loaded.error);
        assertEquals("banner-bids", loaded.ad.placementName);
        // The loaded bid is the one priced 2.0, which the test name calls the highest.
        assertEquals(2.0, loaded.bid.price, 0);
        assertEquals("banner-bids", loaded.bid.partnerPlacementName);
    }

    @Test
    public void aFailedPartnerLoadMovesToTheNextBidUntilNoneIsLeft() throws Exception {
        start("app-fails", "banner-fails");
        // Answers every loadBid by posting a failed BidLoadEvent with code 6 for the same ad
        // identifier, so the flow moves to the next bid.
        HeliumSdk.partnerRegistry.partners.put("partner-fails", new BasePartnerProxy("partner-fails") {
            @Override
            public void loadBid(Bid bid) {
                EventBus.getDefault().post(new BidLoadEvent(bid.adIdentifier, bid, new HeliumAdError("no fill", 6)));
            }
        });
        HeliumSdk.partnerRegistry.partners.put("partner-ok", new StandInPartnerProxy("partner-ok"));

        HeliumSdk.load(new HeliumBannerAd("banner-fails", HeliumBannerAd.Size.STANDARD));
        AdLoadedEvent loaded = await(AdLoadedEvent.class);
        assertNull(loaded.error);
        // After partner-fails fails, the 1.0 bid of partner-ok is the one loaded.
        assertEquals("partner-ok", loaded.bid.partnerName);
        assertEquals(1.0, loaded.bid.price, 0);

        // With partner-ok removed no bid can load, and the test expects error code 0.
        HeliumSdk.partnerRegistry.partners.remove("partner-ok");
        HeliumSdk.load(new HeliumBannerAd("banner-fails", HeliumBannerAd.Size.STANDARD));
        assertEquals(0, await(AdLoadedEvent.class).error.code);
    }

    @Test
    public void noBidderIsNoContent() throws Exception {
        // Nothing is added to the partner registry in this test; it expects error code 2 and no
        // bid.
        start("app-nobids", "banner-nobids");

        HeliumSdk.load(new HeliumBannerAd("banner-nobids", HeliumBannerAd.Size.STANDARD));
        AdLoadedEvent loaded = await(AdLoadedEvent.class);

        assertEquals(2, loaded.error.code);
        assertNull(loaded.bid);
    }

    @Test
    public void aSlowAuctionTimesOut() throws Exception {
        start("app-slow", "banner-slow");
        HeliumSdk.partnerRegistry.partners.put("partner-a", new StandInPartnerProxy("partner-a"));
        // Set after start so only the auction is slowed, not the config requests; tearDown resets
        // it.
        server.auctionDelay = 2000;

        HeliumSdk.load(new HeliumBannerAd("banner-slow", HeliumBannerAd.Size.STANDARD));
        AdLoadedEvent loaded = await(AdLoadedEvent.class);

        // The test expects code 4 once the 2000 ms delay outlasts the auction wait.
        assertEquals(4, loaded.error.code);
        // the bids that come after the timeout are dropped
        await(BidLoadedEvent.class);
        ShadowLooper.idleMainLooper();
        // The stream sees only events still queued; await already removed the ones it read.
        assertTrue(events.queue.stream().noneMatch(AdLoadedEvent.class::isInstance));
    }

    @Test
    public void aShownBannerReloadsOnItsInterval() throws Exception {
        start("app-refresh", "banner-refresh");
        HeliumBannerAd banner = new HeliumBannerAd("banner-refresh", HeliumBannerAd.Size.STANDARD);
        // The refresher holds the banner weakly; the local variable keeps it reachable for the
        // test.
        AdRefresher refresher = new AdRefresher(new WeakReference<>(banner));

        // Counted before show, so only the refresh's auction adds to it.
        long auctions = auctions();
        HeliumSdk.show(banner);
        // Main-looper time is advanced in two steps, 29 s then 1 s, with the listener flag checked
        // between them.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        // a refresh marks the banner's listeners suppressed at once, before it loads
        assertEquals(false, banner.shouldSuppressListeners);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        AdLoadedEvent loaded = await(AdLoadedEvent.class);
        assertEquals("banner-refresh", loaded.ad.placementName);
        assertEquals(auctions + 1, auctions());
        // One show gives a count of 1; unregistering keeps this refresher off the bus in later
        // tests.
        assertEquals(1, refresher.getShownCount());
        EventBus.getDefault().unregister(refresher);
    }

    @Test
    public void clickAndRewardEventsAreSentAndAnErrorBodyFails() throws Exception {
        // onSuccess queues the URL and onFailure the RequestError, so the cast below tells which
        // callback fired.
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        HeliumRequest.RequestListener listener = new HeliumRequest.RequestListener() {
            @Override
            public void onSuccess(HeliumRequest request, JSONObject response) {
                results.add(request.getUrl());
            }

            @Override
            public void onFailure(HeliumRequest request, RequestError error) {
                results.add(error);
            }
        };
        RequestExecutor executor = new RequestExecutor();

        // Each request runs on the executor's thread; results.poll waits up to ten seconds for its
        // callback.
        executor.getExecutor().execute(new RequestExecutor.RequestTask(new ClickEventRequest("auction-1", listener)));
        assertTrue(((String) results.poll(10, TimeUnit.SECONDS)).endsWith("/v2/event/click"));
        executor.getExecutor().execute(new RequestExecutor.RequestTask(new RewardEventRequest("auction-1", listener)));
        assertTrue(((String) results.poll(10, TimeUnit.SECONDS)).endsWith("/v2/event/reward"));

        // The test expects onFailure with code 5 and a message naming the missing auction_id.
        executor.getExecutor().execute(new RequestExecutor.RequestTask(new ClickEventRequest(null, listener)));
        RequestError error = (RequestError) results.poll(10, TimeUnit.SECONDS);
        assertEquals(5, error.code);
        assertTrue(error.message, error.message.contains("No auction_id"));
    }
}
