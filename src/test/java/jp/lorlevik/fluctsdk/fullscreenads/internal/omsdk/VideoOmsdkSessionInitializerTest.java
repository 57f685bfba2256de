/*
 * Tests that VideoOmsdkSessionInitializer turns a VAST ad's AdVerifications extension into an OM
 * session. vast builds a single-creative document, which the parser handles before parse returns.
 * initialize then runs the initializer and polls until its callback stores a result. A
 * verification whose framework the initializer does not take has its verificationNotExecuted
 * tracker sent to the local server. An ad with no verifications still succeeds, but gets the no-op
 * session.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;
import localserver.LorlevikAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoOmsdkSessionInitializerTest {
    private final LorlevikAdServer server = new LorlevikAdServer();
    private Application app;
    private String base;
    /**
     * Set by the initializer's callback and null until then; each test casts it to Succeeded, so a
     * failure or a timeout surfaces as a cast or null error.
     */
    private VideoOmsdkSessionInitializer.Result result;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        base = server.start("lorlevik.adserver", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A 20 s linear with no skipoffset.
     */
    private VastAd vast(String extensions) {
        return vast("<Linear><Duration>00:00:20</Duration>", extensions);
    }

    /** An ad of one creative: its Linear's start tag and Duration, then its video. */
    private VastAd vast(String linear, String extensions) {
        // linear must open the Linear element itself, because the closing </Linear> is appended
        // after the media files.
        final VastAd[] ad = new VastAd[1];
        new VastParser().parse("<VAST version=\"4.1\"><Ad><InLine><Creatives><Creative>" + linear
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + base + "/v.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives><Extensions>" + extensions + "</Extensions></InLine></Ad></VAST>",
                new VastParser.Listener() {
                    @Override
                    public void onParsed(VastAd vastAd) {
                        ad[0] = vastAd;
                    }

                    @Override
                    public void onFailed(ErrorContainer error, List<String> errorUrls) {
                    }
                });
        return ad[0];
    }

    /**
     * The notExecutedUrl may carry a [REASON] macro, which the initializer fills in when it
     * reports this verification as not executed.
     */
    private static String verification(String vendor, String framework, String notExecutedUrl) {
        return "<Verification vendor=\"" + vendor + "\"><JavaScriptResource apiFramework=\"" + framework + "\" browserOptional=\"true\">"
                + "https://verify.example/" + vendor + ".js</JavaScriptResource>"
                + "<TrackingEvents><Tracking event=\"verificationNotExecuted\">" + notExecutedUrl + "</Tracking></TrackingEvents>"
                + "<VerificationParameters>p-" + vendor + "</VerificationParameters></Verification>";
    }

    private void initialize(VastAd vastAd) throws InterruptedException {
        new VideoOmsdkSessionInitializer(app, vastAd, new AdEventTracker(), new LogWriter(),
                r -> result = r).initialize();
        // Up to 200 polls of 10 ms, idling the main looper each time so that callbacks posted to
        // it can run.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void adVerificationsGiveAnOmSessionAndTheUnsupportedOnesAreReportedNotExecuted() throws Exception {
        VastAd vastAd = vast("<Extension type=\"AdVerifications\"><AdVerifications>"
                + verification("omvendor", "omid", base + "/track/omid-not-executed?r=[REASON]")
                + verification("other", "vpaid", base + "/track/vpaid-not-executed?r=[REASON]")
                + "</AdVerifications></Extension>");

        initialize(vastAd);

        IVideoOmsdkSession session = ((VideoOmsdkSessionInitializer.Result.Succeeded) result).omSession;
        assertTrue(session instanceof VideoOmsdkSessionImpl);
        session.start();
        // After start() the state is Started, and its context holds only the omid verification;
        // the vpaid one never reaches OM.
        assertEquals("omvendor", ((IVideoOmsdkSession.State.Started) ((VideoOmsdkSessionImpl) session).state)
                .omAdSession.context.verificationScriptResources.get(0).vendorKey);
        // The vpaid tracker is hit with [REASON] replaced by 2, and it is the only request: the
        // omid verification's not-executed tracker is never called.
        for (int i = 0; i < 100 && !server.requests.contains("GET /track/vpaid-not-executed?r=2"); i++) Thread.sleep(20);
        assertEquals("[GET /track/vpaid-not-executed?r=2]", server.requests.toString());
    }

    @Test
    public void theDurationAndSkipOffsetReachOmInWholeSeconds() throws Exception {
        // skipoffset 00:00:04 and Duration 00:00:12 must reach the Started state as 4f and 12f
        // seconds.
        initialize(vast("<Linear skipoffset=\"00:00:04\"><Duration>00:00:12</Duration>", "<Extension type=\"AdVerifications\">"
                + "<AdVerifications>" + verification("omvendor", "omid", base + "/track/n") + "</AdVerifications></Extension>"));

        IVideoOmsdkSession session = ((VideoOmsdkSessionInitializer.Result.Succeeded) result).omSession;
        session.start();
        IVideoOmsdkSession.State.Started started = (IVideoOmsdkSession.State.Started) ((VideoOmsdkSessionImpl) session).state;
        assertEquals(12f, started.videoDuration, 0f);
        assertEquals(4f, started.videoSkippableOffset, 0f);
    }

    @Test
    public void anAdWithoutVerificationGetsTheNoOpSession() throws Exception {
        // An extension of another type has no AdVerifications, so initialization still succeeds,
        // but with the no-op session.
        initialize(vast("<Extension type=\"other\"><Thing/></Extension>"));

        assertTrue(((VideoOmsdkSessionInitializer.Result.Succeeded) result).omSession instanceof VideoOmsdkSession_NoOp);
    }
}
