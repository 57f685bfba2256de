package com.ironsource.lifecycle.timer;

import com.dorsatro.witchatelier.AppActivity;
import com.ironsource.lifecycle.AppStateTracker;
import com.ironsource.mediationsdk.SessionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The countdown runs only while the app is in the foreground: time in the background does not count,
 * and stop cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTimerTest {

    @Test
    public void countdownPausesInTheBackground() throws InterruptedException {
        AppStateTracker appState = new AppStateTracker(RuntimeEnvironment.getApplication());
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        CountDownLatch expired = new CountDownLatch(1);
        BackgroundTimer timer = new BackgroundTimer(expired::countDown, appState, new SessionTracker());

        timer.start(400);
        activity.pause().stop();
        assertFalse(expired.await(600, TimeUnit.MILLISECONDS));
        activity.start().resume();
        assertFalse(expired.await(100, TimeUnit.MILLISECONDS));
        assertTrue(expired.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void stopCancelsTheCountdown() throws InterruptedException {
        AppStateTracker appState = new AppStateTracker(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        CountDownLatch expired = new CountDownLatch(1);
        BackgroundTimer timer = new BackgroundTimer(expired::countDown, appState, new SessionTracker());

        timer.start(100);
        timer.stop();
        assertFalse(expired.await(300, TimeUnit.MILLISECONDS));
    }
}
