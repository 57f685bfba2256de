package jp.obnotia.vamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import jp.obnotia.vamp.core.result.ConfigResult;
import jp.obnotia.vamp.config.CloudConfig;
import jp.obnotia.vamp.config.CloudConfigLoader;
import vamp.VampCdnServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * CloudConfigLoader as the SDK starts it: the config from the primary CDN, else from the secondary,
 * else from the 30-day file cache, else none.
 */
@RunWith(RobolectricTestRunner.class)
public class VampConfigTest {
    /**
     * assertConfig expects log "b" and omsdk "c". Both come from the second v10 entry, with the
     * spaces around " b " trimmed.
     */
    private static final String CONFIG = "{\"v10\":[{\"log\":\"a\"},{\"log\":\" b \",\"omsdk\":\"c\"}],"
            + "\"EU_COUNTRY_CODES\":[\"DE\",\"FR\"]}";
    private VampCdnServer primary;
    private VampCdnServer secondary;

    @Before
    public void setUp() throws Exception {
        primary = new VampCdnServer();
        primary.start("vamp.cdn.primary", "/config.json");
        secondary = new VampCdnServer();
        secondary.start("vamp.cdn.secondary", "/config.json");
        // Without this, a loader left over from an earlier test would answer from memory and never
        // reach the CDNs.
        newProcess();
    }

    @After
    public void tearDown() {
        primary.stop();
        secondary.stop();
    }

    /** Drops the loader singleton, as a new process starts without it. */
    private static void newProcess() throws Exception {
        Field instance = CloudConfigLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so Field.set ignores its first argument and null is passed.
        instance.set(null, null);
    }

    private static ConfigResult load() throws Exception {
        CompletableFuture<ConfigResult> result = new CompletableFuture<>();
        CloudConfigLoader.getInstance(RuntimeEnvironment.getApplication()).loadConfig(result::complete);
        // get throws TimeoutException if the callback has not run within 10 seconds, so a loader
        // that never calls back fails the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    private static void assertConfig(ConfigResult result) {
        // ConfigResult.get() returns Object, so the cast fails if the result holds anything but a
        // CloudConfig.
        CloudConfig config = (CloudConfig) result.get();
        assertEquals("b", config.logConfig.logValue);
        assertEquals("c", config.omsdkConfig.omsdkValue);
        assertEquals(Arrays.asList("DE", "FR"), config.euCountryCodes.getCodes());
    }

    @Test
    public void configFromPrimaryCdnIsKeptInMemory() throws Exception {
        primary.put("/config.json", CONFIG);
        assertConfig(load());
        assertConfig(load());
        // The second load is answered from memory, so the primary got exactly one GET and the
        // secondary was never asked.
        assertEquals(Arrays.asList("GET /config.json"), primary.requests);
        assertTrue(secondary.requests.isEmpty());
    }

    @Test
    public void configFromSecondaryCdnWhenPrimaryHasNone() throws Exception {
        secondary.put("/config.json", CONFIG);
        assertConfig(load());
        // The primary was given no body, yet it is still asked once before the loader falls back
        // to the secondary.
        assertEquals(1, primary.requests.size());
        assertEquals(1, secondary.requests.size());
    }

    @Test
    public void configFromFileCacheWhenNoCdnGivesOne() throws Exception {
        primary.put("/config.json", CONFIG);
        load();
        // This body lacks the values assertConfig expects. The result still passes, and the
        // secondary is asked, so the loader rejected this body and fell back past the secondary to
        // the config the first load cached.
        primary.put("/config.json", "{\"v10\":[{\"log\":\"a\"}],\"EU_COUNTRY_CODES\":[]}");
        newProcess();
        assertConfig(load());
        assertEquals(1, secondary.requests.size());
    }

    @Test
    public void noConfigWhenNoCdnGivesOneAndNothingIsCached() throws Exception {
        primary.put("/config.json", "not json");
        // With an unparsable primary body and an empty secondary, the loader ends with an empty
        // ConfigResult.
        assertTrue(load().isEmpty());
        assertEquals(1, secondary.requests.size());
    }
}
