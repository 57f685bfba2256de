/*
 * Tests three things about the Ad Quality network bridges. First, the AdColony wrapper listener
 * passes each callback on to the app's listener in the order it arrives, and reports it through
 * the given callback. Second, method lookup by argument values matches boxed values against
 * primitive parameters. Third, each bridge's getCachedId equals the value its SDK exposes
 * directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.fyber.Fyber;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Ad Quality network bridges, as far as their emptied string tables let them run: AdColony's forwarding
 * listener, the SDK version probes and the bridges' method lookup by arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkBridgesTest {

    /**
     * The calls are made in a different order from the app listener's declarations, so the
     * recorded list checks the order of arrival, not the order of declaration.
     */
    @Test
    public void adColonyListenerReportsEachCallbackThenHandsItToTheApp() {
        List<String> heard = new ArrayList<>();
        AdColonyInterstitialListener app = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                heard.add("filled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                heard.add("not filled");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                heard.add("closed");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                heard.add("expiring");
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                heard.add("left");
            }

            @Override
            public void onAudioStarted(AdColonyInterstitial ad) {
                heard.add("audio started");
            }

            @Override
            public void onAudioStopped(AdColonyInterstitial ad) {
                heard.add("audio stopped");
            }
        };
        List<List<Object>> reported = new ArrayList<>();
        // The reporter lambda keeps only the argument list of each report and drops the name. Each
        // list starts with the wrapper listener itself, followed by the callback's own argument.
        AdColonyInterstitialListener listener = AdColonyBridge.wrapListenerSafe(new AdColonyBridge("AdColony"), app,
                (name, args) -> reported.add(args));
        AdColonyInterstitial ad = new AdColonyInterstitial();
        AdColonyZone zone = AdColony.getZone("zone-1");

        listener.onRequestFilled(ad);
        listener.onRequestNotFilled(zone);
        listener.onAudioStarted(ad);
        listener.onAudioStopped(ad);
        listener.onLeftApplication(ad);
        listener.onExpiring(ad);
        listener.onClosed(ad);

        assertEquals(Arrays.asList("filled", "not filled", "audio started", "audio stopped", "left", "expiring",
                "closed"), heard);
        // One report per callback: seven calls give seven reports.
        assertEquals(7, reported.size());
        // Index 1 is the onRequestNotFilled report, so its argument is the zone rather than the
        // ad.
        assertEquals(Arrays.asList(listener, zone), reported.get(1));
        for (List<Object> args : Arrays.asList(reported.get(0), reported.get(6))) {
            assertEquals(Arrays.asList(listener, ad), args);
        }
    }

    @Test
    public void methodLookupTakesBoxedValuesForPrimitiveParameters() throws Exception {
        // The argument is boxed to an Integer, so it must resolve to abs(int). If lookup picked
        // another overload, invoke would return a different boxed type that does not equal Integer
        // 3.
        assertEquals(3, ReflectionHelper.getMethod(Math.class, "abs", Arrays.asList((Object) (-3))).invoke(null, -3));
    }

    @Test
    public void versionProbesReadTheSdksVersions() {
        // Each bridge is built with only a name, so getCachedId must find the version without any
        // other setup.
        assertEquals(Fyber.RELEASE_VERSION_STRING, new FyberAdapter("Fyber").getCachedId());
        assertEquals(jp.maio.sdk.android.a_2.w(), new MaioAdapter("maio").getCachedId());
        assertEquals(AdColony.i(), new AdColonyBridge("AdColony").getCachedId());
        assertEquals(InMobiSdk.getVersion(), new InMobiTypeResolver("InMobi").getCachedId());
        assertEquals(AdSdkVersion.BUILD, new FacebookAdBridge("Facebook").getCachedId());
    }
}
