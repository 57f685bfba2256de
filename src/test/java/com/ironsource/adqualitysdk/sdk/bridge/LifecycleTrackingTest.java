/*
 * Starts the Ad Quality lifecycle tracking the way the game does, through initIronSource, and
 * checks what LifecycleRegistry and ActivityResumeMonitor report as the activity moves through its
 * lifecycle. setUp clears the registry's singleton, launches the app, runs the main looper, then
 * adds a listener that records shown and hidden events in events. The tests drive the activity
 * controller and compare the recorded events, in order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad Quality started as the game starts it (initIronSource), then the lifecycle it tracks: the
 * current activity, the app going to the background and back, and the resume monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTrackingTest {
    private final List<String> events = new ArrayList<>();
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Robolectric keeps static fields between tests: the lifecycle registry starts afresh.
        Field instance = LifecycleRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes initIronSource build a new registry bound to this test's
        // activity.
        instance.set(null, null);
        controller = AppLauncher.start();
        CommonFunction.getInstance().initIronSource("app-key", "user");
        // idle(0) runs any startup work initIronSource posts to the main looper before the
        // listener is added.
        idle(0);
        LifecycleRegistry.getInstance().addListener(new LifecycleCallbacksAdapter() {
            @Override
            public void onActivityShown(Activity activity) {
                events.add("shown");
            }

            @Override
            public void onActivityHidden(Activity activity) {
                events.add("hidden");
            }
        });
    }

    @Test
    public void initIronSourceStartsTrackingFromTheGamesActivity() {
        assertSame(controller.get(), LifecycleRegistry.getInstance().getCurrentActivity());

        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
        // A newly created activity becomes the current one.
        assertSame(second.get(), LifecycleRegistry.getInstance().getCurrentActivity());
    }

    @Test
    public void backgroundAndForegroundReachListenersOnce() {
        controller.pause().stop();
        controller.start().resume();
        // A stop and a restart each produce exactly one event, hidden then shown.
        assertEquals(Arrays.asList("hidden", "shown"), events);
    }

    @Test
    public void configurationChangeIsNoBackground() {
        controller.recreate();
        // Recreating the activity for a configuration change produces no hidden or shown events.
        assertEquals(new ArrayList<String>(), events);
    }

    @Test
    public void resumeMonitorReportsLongPausesOnly() {
        new ActivityResumeMonitor(new ResumeListener() {
            @Override
            public void onResumeDelayed(Activity activity) {
                events.add("delayed");
            }

            @Override
            public void onResumed(Activity activity) {
                events.add("resumed");
            }
        });
        controller.pause();
        idle(200);
        controller.resume();
        // A 200 ms pause reports nothing, not even resumed, and the idle(1000) afterwards shows no
        // late report either.
        idle(1000);
        assertEquals(new ArrayList<String>(), events);

        controller.pause();
        idle(600);
        controller.resume();
        // A 600 ms pause reports delayed and then resumed, both by the time resume returns, so the
        // threshold lies between 200 and 600 ms.
        assertEquals(Arrays.asList("delayed", "resumed"), events);
    }
}
