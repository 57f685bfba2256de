/*
 * Robolectric tests of NativeAdRouter loading native ads from a local ad server, rendering them
 * with the library layout's view binder, and checking impression trackers, video trackers and load
 * errors. Shadows give Play Services and a fixed advertising id. setUp makes the activity's window
 * visible and serves PNG images. ad() builds the ad server's JSON response, and extraAsset is
 * spliced into the asset object. The listener stores each result in a field, and await polls while
 * advancing the main-looper clock, because loading, viewability and tracking span both threads and
 * time.
 */
package jp.lorlevik.fluctsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import adlog.AdLogEvent;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.R;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.vast.VastParserTest;
import localserver.LorlevikAdServer;
import localserver.LorlevikLogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeAdRouterTest.ShadowAdvertisingIdClient.class, NativeAdRouterTest.ShadowGoogleApiAvailability.class})
public class NativeAdRouterTest {

    /** Play services with an advertising id, which the machine has not. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        /**
         * Every call returns the same id with limit ad tracking off.
         */
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("ad-id-1", false);
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        /**
         * 0 is ConnectionResult.SUCCESS, so Play Services always count as available.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    private final LorlevikAdServer server = new LorlevikAdServer();
    private final LorlevikLogServer logServer = new LorlevikLogServer();
    private String base;
    private Activity activity;
    private FrameLayout container;
    // loaded, failed and impression are set only by the listener, and tests poll them through
    // await.
    private LorlevikNativeAdContent loaded;
    private LorlevikAdError failed;
    private boolean impression;
    /** The router whose ad is rendered as soon as it is loaded, as an app does. */
    private NativeAdRouter renderOnLoad;

    // When renderOnLoad is set, onLoaded renders and attaches the view at once; both load and
    // render failures land in the same failed field.
    private final NativeAdRouter.NativeAdRouterListener listener = new NativeAdRouter.NativeAdRouterListener() {
        @Override
        public void onLoaded(LorlevikNativeAdContent content) {
            loaded = content;
            if (renderOnLoad != null) {
                container.addView(renderOnLoad.render(container));
            }
        }

        @Override
        public void onFailedToLoad(LorlevikAdError error) {
            failed = error;
        }

        @Override
        public void onFailedToRender(LorlevikAdError error) {
            failed = error;
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onLoggingImpression() {
            impression = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        base = server.start("lorlevik.native", "");
        logServer.start("lorlevik.log", "/log");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Robolectric leaves the app's window hidden (a view's window visibility GONE); the window manager
        // of a device shows it once the activity is visible.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper();
        // One 8x8 PNG serves as both the icon and the main image; the video test reuses its bytes
        // as the end card.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("/main.png", png.toByteArray());
        server.files.put("/icon.png", png.toByteArray());
    }

    @After
    public void tearDown() {
        server.stop();
        logServer.stop();
    }

    // Both impression configs use a 1000 ms viewable delay and a 0.5 pixel ratio, each with its
    // own tracker. extraAsset is appended inside asset after link, so it must begin with a comma;
    // the empty string gives a plain image ad.
    private String ad(String extraAsset) {
        return "{\"ads\":[{\"vendorName\":\"lorlevik\",\"type\":\"native\",\"priority\":1,"
                + "\"imp\":{\"lorlevikImp\":{\"triggerType\":0,\"viewableDelayMillis\":1000,\"viewablePixelRatio\":\"0.5\","
                + "\"imptrackers\":[\"" + base + "/track/imp\"]},"
                + "\"vendorImp\":{\"triggerType\":0,\"viewableDelayMillis\":1000,\"viewablePixelRatio\":\"0.5\","
                + "\"imptrackers\":[\"" + base + "/track/vendor-imp\"]}},"
                + "\"pkv\":{\"p\":\"p1\",\"k\":\"k1\",\"v\":\"v1\"},"
                + "\"asset\":{\"title\":\"Ad title\",\"description\":\"Ad text\",\"buttonLabel\":\"Install\","
                + "\"img\":[{\"type\":1,\"url\":\"" + base + "/icon.png\"},{\"type\":3,\"url\":\"" + base + "/main.png\"}],"
                + "\"link\":{\"url\":\"https://example.com/lp\"}" + extraAsset + "}}],"
                + "\"noadImps\":[\"" + base + "/track/noad\"]}";
    }

    // Binds every view id of the library layout, title included; the last test shows that a binder
    // with no title id is refused.
    private static LorlevikViewBinder binder() {
        return new LorlevikViewBinder(R.layout.lorlevik_native_ad, R.id.lorlevik_native_title, R.id.lorlevik_native_description,
                R.id.lorlevik_native_media, R.id.lorlevik_native_icon, R.id.lorlevik_native_adchoice, R.id.lorlevik_native_cta,
                R.id.lorlevik_native_product, R.id.lorlevik_native_advertiser);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 polls; each sleeps 20 ms and advances the main looper 100 ms, so a 1000 ms
        // viewable delay elapses in about ten polls. The loop returns without failing, and the
        // following asserts report what went wrong.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void anImageAdLoadsRendersAndCountsItsImpressionOnceInView() throws Exception {
        server.ads.put("g1/u1", ad(""));
        NativeAdRouter router = new NativeAdRouter(activity, new MediaId("g1", "u1"), binder(), listener);

        router.load(null);
        await(() -> loaded != null || failed != null);

        assertNull(failed);
        assertEquals(LorlevikNativeAdContent.AdType.IMAGE, loaded.getAdType());
        // The view is attached to the visible container, so the viewability observer can measure
        // it.
        View view = router.render(container);
        container.addView(view);
        assertEquals("Ad title", ((TextView) view.findViewById(R.id.lorlevik_native_title)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.lorlevik_native_cta)).getText().toString());

        // Robolectric draws no frames (an invalidated view isn't redrawn): each poll lays the screen out
        // again, as the device's next frame would, so that the viewability observer sees a pre-draw.
        await(() -> {
            container.requestLayout();
            // Waits for both the listener's impression and the vendor tracker, since they come
            // from separate impression configs.
            return impression && server.requests.contains("GET /track/vendor-imp");
        });

        assertTrue(impression);
        assertTrue(server.requests.toString(), server.requests.contains("GET /track/imp"));
        assertTrue(server.requests.contains("GET /track/vendor-imp"));
        // Releases the router so its observers and pending work do not carry over.
        router.destroy();
    }

    @Test
    public void aVastAdLoadsIntoAVideoPresenterThatPlaysItInViewAndSendsItsTrackers() throws Exception {
        server.files.put("/video.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        server.files.put("/endcard.png", server.files.get("/main.png"));
        // Escapes the quotes so the XML can sit inside the JSON string built by ad().
        String vast = VastParserTest.inLine(base).replace("\"", "\\\"");
        // The machine decodes no video: MediaPlayer takes any file as a 20 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        server.ads.put("g1/u2", ad(",\"vasttag\":\"" + vast + "\",\"autoPlay\":true,\"inviewRatio\":\"0.5\",\"outviewRatio\":\"0.5\""));
        NativeAdRouter router = new NativeAdRouter(activity, new MediaId("g1", "u2"), binder(), listener);
        // Renders inside onLoaded, so the video view is attached as soon as the presenter exists
        // and can start playing in view.
        renderOnLoad = router;
        List<String> trackers = List.of("GET /track/imp", "GET /track/start", "GET /track/progress10", "GET /track/complete");

        router.load(null);
        await(() -> loaded != null || failed != null);

        assertNull(failed);
        assertEquals(LorlevikNativeAdContent.AdType.VIDEO, loaded.getAdType());
        // A vasttag asset makes the router's loader a VideoAdPresenter, which picks the
        // progressive mp4 over the m3u8 stream listed first.
        assertTrue(router.loader instanceof VideoAdPresenter);
        assertEquals(base + "/video.mp4", ((VideoAdPresenter) router.loader).vastAd.getMediaFile().uri);
        await(() -> {
            // Re-layout on each poll for the same reason as in the image test: the presenter only
            // plays, and so sends its trackers, once it is seen in view.
            container.requestLayout();
            return server.requests.containsAll(trackers);
        });

        assertTrue(server.requests.toString(), server.requests.containsAll(trackers));
        // its log events carry the ad's category and the creative's universal id
        JSONObject logged = new JSONObject(((VideoAdPresenter) router.loader)
                .createLogEvent(AdLogEvent.AdLogEventType.VIDEO_START).build().getJsonString());
        assertEquals("video", logged.getString("category"));
        assertEquals("uid-1", logged.getString("universal_id"));
        router.destroy();
    }

    @Test
    public void noAdIsReportedAsNoAds() throws Exception {
        // Nothing is stored for g1/none, so the load ends in NO_ADS rather than an error.
        NativeAdRouter router = new NativeAdRouter(activity, new MediaId("g1", "none"), binder(), listener);

        router.load(null);
        await(() -> loaded != null || failed != null);

        assertNull(loaded);
        assertEquals(LorlevikErrorCode.NO_ADS, failed.getCode());
    }

    @Test
    public void aMalformedVastTagFailsTheLoadAndSendsTheNoAdImpression() throws Exception {
        // The same malformed VAST that VastParserTest rejects, here inside a vasttag.
        server.ads.put("g1/u3", ad(",\"vasttag\":\"<VAST><Ad></InLine></VAST>\",\"autoPlay\":true,\"inviewRatio\":\"0.5\",\"outviewRatio\":\"0.5\""));
        NativeAdRouter router = new NativeAdRouter(activity, new MediaId("g1", "u3"), binder(), listener);

        router.load(null);
        await(() -> loaded != null || failed != null);

        assertNull(loaded);
        // A VAST that fails to parse fails the whole load as WRONG_CONFIGURATION rather than
        // NO_ADS.
        assertEquals(LorlevikErrorCode.WRONG_CONFIGURATION, failed.getCode());
        // Even though the load failed, the response's noad tracker is still sent, and the
        // impression tracker never is.
        await(() -> server.requests.contains("GET /track/noad"));
        assertTrue(server.requests.contains("GET /track/noad"));
        assertFalse(server.requests.toString().contains("/track/imp"));
    }

    @Test
    public void aBinderWithoutATitleIsRefusedBeforeAnyRequest() {
        // A title id of 0 leaves the binder with no title view.
        LorlevikViewBinder noTitle = new LorlevikViewBinder(R.layout.lorlevik_native_ad, 0, 0, R.id.lorlevik_native_media, 0, 0, 0, 0, 0);

        // No await: the binder check fails within load itself, before any request is made.
        new NativeAdRouter(activity, new MediaId("g1", "u1"), noTitle, listener).load(null);

        assertEquals(LorlevikErrorCode.BAD_REQUEST, failed.getCode());
        assertEquals(AdErrorDetail.NATIVE_AD_NOT_SET_TITLE.getMessage(), failed.getMessage());
        assertTrue(server.requests.isEmpty());
    }
}
