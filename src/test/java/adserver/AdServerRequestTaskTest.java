/*
 * Runs a rewarded ad request against a local server on the Robolectric runtime and checks what
 * reaches the task's listener. Each test starts the server with one known ad, builds a task
 * through RewardedRequestBuilder for media 1000, then polls until the listener has recorded a
 * success or a failure. The shadowed advertising-id client gives every request the same id with
 * limit-ad-tracking on, so the query the server logged can be checked field by field.
 */
package adserver;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import jp.lorlevik.fluctsdk.shared.MediaId;
import localserver.LorlevikAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdServerRequestTaskTest.ShadowAdvertisingIdClient.class)
public class AdServerRequestTaskTest {

    /** Play services with an advertising id, which the machine has not. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // The second argument is the limit-ad-tracking flag, which the request carries as
            // lmt=1.
            return new AdvertisingIdClient.Info("ad-id-1", true);
        }
    }

    /**
     * Each test instance gets its own server, started in setUp and stopped in tearDown, so index 0
     * of its logs is this test's request.
     */
    private final LorlevikAdServer server = new LorlevikAdServer();
    private Application app;
    private HttpResponse success;
    private HttpResponse failure;
    /**
     * Kept apart from failure because onFailure may receive a null response; the polling loop
     * checks this flag, not the response.
     */
    private boolean failed;

    /**
     * Only records the outcome; the infoHolder, and the error on failure, are ignored.
     */
    private final AdServerRequestTask.ResponseListener listener = new AdServerRequestTask.ResponseListener() {
        @Override
        public void onSuccess(@NonNull HttpResponse response, @NonNull AdServerRequestTask.AdvertisingInfoHolder infoHolder) {
            success = response;
        }

        @Override
        public void onFailure(@Nullable HttpResponse response, @Nullable Exception error,
                              @NonNull AdServerRequestTask.AdvertisingInfoHolder infoHolder) {
            failure = response;
            failed = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start("lorlevik.adserver", "");
        // The key joins media id and unit id; a unit with no entry is answered with status 204, as
        // noAdIsAFailureWithItsResponse checks.
        server.ads.put("1000/2000", "{\"creatives\":[]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void request(String unitId) throws InterruptedException {
        AdServerRequestTask task = new RewardedRequestBuilder().buildRequest(app, new MediaId("1000", unitId), null);
        task.setListener(listener);
        task.execute();
        // Waits at most 200 × 25 ms = 5 s and stops as soon as either callback has fired; idling
        // the main looper lets anything posted to it run, so callbacks delivered on the main
        // thread arrive.
        for (int i = 0; i < 200 && success == null && !failed; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aGetWithUserAgentAndAdvertisingIdReachesItsListener() throws Exception {
        request("2000");

        assertNotNull(success);
        assertEquals("{\"creatives\":[]}", success.getBody());
        String get = server.requests.get(0);
        // The path is the part before '?'; the query is compared separately, because its order is
        // not checked.
        assertEquals("GET /sdk/a/rv/", get.substring(0, get.indexOf('?')));
        // query() splits the part after '?' into a map, so ifa, lmt and child are each checked by
        // name.
        Map<String, String> query = LorlevikAdServer.query(get.substring(get.indexOf('?') + 1));
        assertEquals("ad-id-1", query.get("ifa"));
        assertEquals("1", query.get("lmt"));
        assertEquals("false", query.get("child"));
        // Only asserts that the header value sent is not the literal string "null".
        assertNotEquals("null", server.userAgents.get(0));
    }

    @Test
    public void noAdIsAFailureWithItsResponse() throws Exception {
        // Unit 9999 has no ad on the server, so the 204 response goes to onFailure, and onSuccess
        // is never called.
        request("9999");

        assertNull(success);
        assertEquals(204, failure.getStatusCode());
    }
}
