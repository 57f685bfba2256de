/*
 * Tests VastParser on a wrapper chain, malformed XML, an empty response after a wrapper, and an
 * inline with no linear creative. inLine builds the inline document reused by the activity and
 * native ad tests. The listener keeps the last success or failure. await polls while idling the
 * main looper, because following a VASTAdTagURI fetches from the local server. Documents that need
 * no fetch are reported before parse returns, so those tests assert at once.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import localserver.LorlevikAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    private final LorlevikAdServer server = new LorlevikAdServer();
    private String base;
    private VastAd parsed;
    private ErrorContainer error;
    private List<String> errorUrls;

    private final VastParser.Listener listener = new VastParser.Listener() {
        @Override
        public void onParsed(VastAd vastAd) {
            parsed = vastAd;
        }

        @Override
        public void onFailed(ErrorContainer e, List<String> urls) {
            error = e;
            errorUrls = urls;
        }
    };

    @Before
    public void setUp() throws Exception {
        base = server.start("lorlevik.adserver", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The first media file is an HLS stream and the second a progressive mp4; the tests expect the
     * mp4. The first creative is linear, 20 s long, skippable at 5 s, with a progress tracker at
     * 10 s. The second has no id and carries a companion end card. The Error URL holds an
     * [ERRORCODE] macro.
     */
    public static String inLine(String base) {
        return "<VAST version=\"4.1\"><Ad id=\"a1\"><InLine><AdSystem>inline-sys</AdSystem>"
                + "<Impression><![CDATA[" + base + "/track/imp]]></Impression>"
                + "<Error><![CDATA[" + base + "/track/error?code=[ERRORCODE]]]></Error>"
                + "<Creatives><Creative id=\"c1\"><UniversalAdId idRegistry=\"reg\">uid-1</UniversalAdId>"
                + "<Linear skipoffset=\"00:00:05\"><Duration>00:00:20.000</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + base + "/track/start</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/track/complete</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:00:10\">" + base + "/track/progress10</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>https://example.com/lp</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"streaming\" type=\"application/x-mpegURL\">" + base + "/video.m3u8</MediaFile>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">" + base + "/video.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative>"
                + "<Creative><CompanionAds><Companion width=\"300\" height=\"250\"><StaticResource creativeType=\"image/png\">"
                + base + "/endcard.png</StaticResource><CompanionClickThrough>https://example.com/endcard</CompanionClickThrough>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";
    }

    private void await() throws InterruptedException {
        // Up to 200 polls of 25 ms, ending early once either callback has fired.
        for (int i = 0; i < 200 && parsed == null && error == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aWrapperChainParsesIntoOneAdWithMediaFilesTrackersAndMacrosReplaced() throws Exception {
        server.files.put("/inline.xml", inLine(base).getBytes(StandardCharsets.UTF_8));
        // The wrapper adds its own ad system, impression, creative id and start tracker, which
        // must merge with the inline's.
        String wrapper = "<VAST version=\"3.0\"><Ad><Wrapper><AdSystem>wrapper-sys</AdSystem>"
                + "<VASTAdTagURI>" + base + "/inline.xml</VASTAdTagURI>"
                + "<Impression>" + base + "/track/wrapper-imp</Impression>"
                + "<Creatives><Creative id=\"w1\"><Linear><TrackingEvents>"
                + "<Tracking event=\"start\">" + base + "/track/wrapper-start</Tracking></TrackingEvents></Linear></Creative></Creatives>"
                + "</Wrapper></Ad></VAST>";

        new VastParser().parse(wrapper, listener);
        await();

        assertNull(error);
        // The version comes from the last document in the chain, the inline 4.1, not from the
        // wrapper's 3.0.
        assertEquals(4.1f, parsed.lastVersion, 0f);
        assertEquals(Arrays.asList("wrapper-sys", "inline-sys"), parsed.getAdSystems());
        // The companion creative has no id attribute and appears as an empty string.
        assertEquals(Arrays.asList("w1", "c1", ""), parsed.getCreativeIds());
        // Impressions are listed wrapper first, then inline.
        assertEquals(Arrays.asList(base + "/track/wrapper-imp", base + "/track/imp"), parsed.impressions);
        assertEquals(base + "/video.mp4", parsed.getMediaFile().uri);
        // Duration 00:00:20.000 becomes 20 s and skipoffset 00:00:05 becomes 5 s.
        assertEquals(20, parsed.creative.linear.duration.intValue());
        assertEquals(5, parsed.creative.linear.skipoffset.intValue());
        // Start trackers are listed inline first and wrapper second, the reverse of the impression
        // order.
        assertEquals(Arrays.asList(base + "/track/start", base + "/track/wrapper-start"), parsed.getVideoTrackingEventUris("start"));
        // Offsets are held in milliseconds: progress at 00:00:10 becomes 10000.
        assertEquals(10000, parsed.getOffsetTrackingEventUris("progress").get(0).offset.intValue());
        assertEquals("https://example.com/lp", parsed.getVideoClickThroughUri());
        assertEquals("uid-1", parsed.getUniversalId());
        assertEquals("https://example.com/endcard", parsed.getCompanionAd().companionClickThrough);

        // The error URL goes out with its macro replaced.
        MacroKeyValue macro = new MacroKeyValue().put("ERRORCODE", ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR.getValueString());
        new AdEventTracker().sendTrackingEvents(parsed.errors, macro);
        // Tracking goes out on another thread, so this polls for up to 2 s.
        for (int i = 0; i < 100 && !server.requests.contains("GET /track/error?code=400"); i++) Thread.sleep(20);
        assertTrue(server.requests.toString(), server.requests.contains("GET /track/error?code=400"));
    }

    @Test
    public void malformedVastFailsWithAnXmlParseError() {
        // The closing </InLine> has no matching open tag. The error arrives before parse returns,
        // and with no readable Error element the URL list is empty.
        new VastParser().parse("<VAST version=\"4.0\"><Ad></InLine></VAST>", listener);

        assertNull(parsed);
        assertEquals(ErrorContainer.Code.VAST_ERROR_XML_PARSE, error.errorCode);
        assertTrue(errorUrls.isEmpty());
    }

    @Test
    public void anEmptyVastAfterAWrapperFailsWithNoAdsAndTheErrorUrlsOfBoth() throws Exception {
        // This response has an Error element but no Ad.
        server.files.put("/empty.xml", ("<VAST version=\"4.0\"><Error>" + base + "/track/noad</Error></VAST>").getBytes(StandardCharsets.UTF_8));
        String wrapper = "<VAST version=\"4.0\"><Ad><Wrapper><VASTAdTagURI>" + base + "/empty.xml</VASTAdTagURI>"
                + "<Error>" + base + "/track/wrapper-error</Error></Wrapper></Ad></VAST>";

        new VastParser().parse(wrapper, listener);
        await();

        assertNull(parsed);
        // 303 is the VAST code for no ads after a wrapper.
        assertEquals(303, error.errorCode.value);
        // Error URLs are listed innermost first: the empty response's, then the wrapper's.
        assertEquals(Arrays.asList(base + "/track/noad", base + "/track/wrapper-error"), errorUrls);
    }

    @Test
    public void anInLineWithoutALinearCreativeIsATraffickingError() {
        // An InLine with an empty Creatives element has no linear creative, which is reported as a
        // trafficking error before parse returns.
        new VastParser().parse("<VAST version=\"4.0\"><Ad><InLine><Creatives/></InLine></Ad></VAST>", listener);

        assertNotNull(error);
        assertEquals(ErrorContainer.Code.VAST_ERROR_TRAFFICKING, error.errorCode);
    }
}
