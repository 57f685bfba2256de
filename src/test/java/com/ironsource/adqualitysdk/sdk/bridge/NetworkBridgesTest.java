package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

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
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Ad Quality network bridges, as far as their emptied string tables let them run: AdColony's forwarding
 * listener, Facebook's view-map wrapper and the SDK version probes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkBridgesTest {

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

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                heard.add("clicked");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                heard.add("opened");
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {
                heard.add("iap");
            }
        };
        List<List<Object>> reported = new ArrayList<>();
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
        assertEquals(7, reported.size());
        assertEquals(Arrays.asList(listener, zone), reported.get(1));
        for (List<Object> args : Arrays.asList(reported.get(0), reported.get(6))) {
            assertEquals(Arrays.asList(listener, ad), args);
        }
        assertSame(app, ((MapWrapper) listener).unwrap());

        // these three decode their callback name from an emptied string and fail before the app hears them
        for (Runnable hidden : Arrays.<Runnable>asList(() -> listener.onClicked(ad), () -> listener.onOpened(ad),
                () -> listener.onIAPEvent(ad, "product", 1))) {
            try {
                hidden.run();
                fail();
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
        assertEquals(7, heard.size());
        assertEquals(7, reported.size());
    }

    @Test
    public void facebookWrapperStandsForTheViewMapButCannotNameItsReport() {
        List<List<Object>> reported = new ArrayList<>();
        WeakHashMap wrapped = FacebookAdBridge.invokeWrapMap(new FacebookAdBridge("Facebook"), new WeakHashMap<>(),
                (name, args) -> reported.add(args));
        assertSame(wrapped, ((MapWrapper) wrapped).unwrap());

        // each put (so also wrapping a map that holds views) first decodes the report's name from an emptied string
        try {
            wrapped.put(new View(RuntimeEnvironment.getApplication()), new WeakReference<>(new Object()));
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        assertTrue(wrapped.isEmpty());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void versionProbesReadTheSdksVersions() {
        assertEquals(Fyber.RELEASE_VERSION_STRING, new FyberAdapter("Fyber").getCachedId());
        assertEquals(jp.maio.sdk.android.a_2.w(), new MaioAdapter("maio").getCachedId());
        assertEquals(AdColony.i(), new AdColonyBridge("AdColony").getCachedId());
        assertEquals(InMobiSdk.getVersion(), new InMobiTypeResolver("InMobi").getCachedId());
        assertEquals(AdSdkVersion.BUILD, new FacebookAdBridge("Facebook").getCachedId());
    }
}
