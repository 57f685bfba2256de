/*
 * Delivers Firebase messaging intents to MyFirebaseMessagingService and checks what follows: a
 * notification for a notification payload, a WorkManager job for a data payload, and nothing at
 * all once the game has unregistered. setUp prepares WorkManager and the startup provider before
 * the app launches, so work enqueued by the service can run. Results are read from the shadow
 * NotificationManager and from WorkManager's work list tagged with MyWorker's class name.
 */
package com.dorsatro.gameengine;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * Starts the process's androidx.startup provider, which Robolectric doesn't create by itself, on a fresh
     * WorkManager: Robolectric keeps static fields from one test to the next and leaves the application's
     * process name unset, which WorkManager takes for a secondary process where no work runs.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        clearStatic(AppInitializer.class, "sInstance");
        // Creating the provider runs the androidx.startup initializers, including WorkManager's,
        // on the now-cleared statics.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        // The app starts after WorkManager is ready, so the game's push setup finds it.
        AppLauncher.start();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Takes alternating keys and values as intent extras; an odd argument count throws on the
     * missing value.
     */
    private static void push(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // startCommand hands the intent to the service, as a delivered message would.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        idle(0);
    }

    private List<WorkInfo> workerInfos() throws Exception {
        // WorkManager tags each request with its worker's class name, so this lists every MyWorker
        // run.
        return WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
    }

    private static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void notificationPayloadIsPostedWithTheAppNameAsFallbackTitle() {
        push("gcm.notification.title", "Halloween event", "gcm.notification.body", "Pumpkins are in");
        Notification titled = notifications.getAllNotifications().get(0);
        assertEquals("Halloween event", text(titled, Notification.EXTRA_TITLE));
        assertEquals("Pumpkins are in", text(titled, Notification.EXTRA_TEXT));
        // Notifications are posted on the channel witchatelier_default.
        assertEquals("witchatelier_default", titled.getChannelId());

        push("gcm.notification.body", "Stamina is full");
        List<Notification> posted = notifications.getAllNotifications();
        Notification untitled = posted.get(posted.size() - 1);
        // Without a title in the payload, the app name is used.
        assertEquals("Witch Atelier", text(untitled, Notification.EXTRA_TITLE));
        assertEquals("Stamina is full", text(untitled, Notification.EXTRA_TEXT));
    }

    @Test
    public void dataPayloadRunsTheWorker() throws Exception {
        push("campaign", "spring");
        // A payload with only data keys posts no notification.
        assertEquals(0, notifications.size());

        // The worker runs on WorkManager's own threads, so the test polls for up to 10 seconds
        // (10_000_000_000 ns) every 20 ms, running the main looper each time.
        long deadline = System.nanoTime() + 10_000_000_000L;
        List<WorkInfo> infos = workerInfos();
        while ((infos.isEmpty() || !infos.get(0).getState().isFinished()) && System.nanoTime() < deadline) {
            Thread.sleep(20);
            idle(0);
            infos = workerInfos();
        }
        // Exactly one worker ran for the single message, and it finished successfully.
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
    }

    @Test
    public void unregisteredPushIsDropped() throws Exception {
        CommonFunction.getInstance().unregisterNotification();
        // The payload mixes notification and data keys, so both routes are checked as dropped.
        push("gcm.notification.body", "Stamina is full", "campaign", "spring");
        assertEquals(0, notifications.size());
        assertTrue(workerInfos().isEmpty());
    }
}
