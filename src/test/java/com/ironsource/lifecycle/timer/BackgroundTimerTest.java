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
        // The app state the timer follows comes from the same application the activity is built
        // in.
        BackgroundTimer timer = new BackgroundTimer(expired::countDown, appState, new SessionTracker());

        long started = System.currentTimeMillis();
        timer.start(400);
        activity.pause().stop();
        // what is left of the countdown, however long the way to the background took
        long left = 400 - (System.currentTimeMillis() - started);
        // 600 ms in the background is longer than the whole 400 ms countdown, so expiring here
        // would mean background time was counted.
        assertFalse(expired.await(600, TimeUnit.MILLISECONDS));
        long resumed = System.currentTimeMillis();
        activity.start().resume();
        // the countdown goes on with all that was left (less 10 ms for the clocks' rounding)
        assertFalse(expired.await(resumed + left - 10 - System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        // Then it must fire; 5 s leaves room for a slow machine.
        assertTrue(expired.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void stopCancelsTheCountdown() throws InterruptedException {
        AppStateTracker appState = new AppStateTracker(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        CountDownLatch expired = new CountDownLatch(1);
        BackgroundTimer timer = new BackgroundTimer(expired::countDown, appState, new SessionTracker());

        timer.start(100);
        // Stopped at once; the wait of 300 ms is three times the countdown.
        timer.stop();
        // The latch never reaches zero, so the callback never ran.
        assertFalse(expired.await(300, TimeUnit.MILLISECONDS));
    }
}
