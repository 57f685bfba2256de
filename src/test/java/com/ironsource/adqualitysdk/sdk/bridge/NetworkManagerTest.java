/*
 * Drives a NetworkManager through the network callback it registers with the shadowed
 * ConnectivityManager. The test calls onLost, onAvailable and onLosing on that callback by hand,
 * and after each one checks isReady and which waiting callbacks have run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network readiness from the default network's changes: a callback waiting while the network is
 * lost is told once it comes back; a network about to be lost lets the waiting go on first.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void waitingCallbacksGoOnWhenTheNetworkIsBack() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Building the manager registers the callback that is fetched below, and the manager
        // starts out ready.
        NetworkManager manager = new NetworkManager(app);
        assertTrue(manager.isReady());
        ConnectivityManager.NetworkCallback watch = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        Network network = connectivity.getActiveNetwork();
        List<String> told = new ArrayList<>();
        // This callback removes itself when it runs, so the list holds one ready and nothing after
        // it, even though the manager becomes ready again later.
        manager.whenReady(new ReadyCallback() {
            @Override
            public void onReady() {
                told.add("ready");
                manager.removeListener(this);
            }
        });

        watch.onLost(network);
        idle(0);
        assertFalse(manager.isReady());
        // While the network is lost the manager is not ready and the waiting callback has not run.
        assertEquals(new ArrayList<String>(), told);

        watch.onAvailable(network);
        idle(0);
        assertTrue(manager.isReady());
        assertEquals(Arrays.asList("ready"), told);

        // This lambda is added while the manager is ready, and after onLosing it has run even
        // though the manager ends up not ready.
        manager.whenReady(() -> told.add("before loss"));
        watch.onLosing(network, 100);
        idle(0);
        assertFalse(manager.isReady());
        assertEquals(Arrays.asList("ready", "before loss"), told);

        // shutdown unregisters the network callback, so the shadow is left with none.
        manager.shutdown();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }
}
