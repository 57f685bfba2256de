/*
 * Scheduling a notification through CommonFunction sets an RTC_WAKEUP alarm whose intent targets
 * NotificationReceiver and carries the tag in "NotifTag". Firing that alarm posts the notification
 * and removes the entry. The tests also cover cancelling one tag, cancel-all sparing tags that end
 * in _ABSOLUTE, the settings dialog shown when notifications are off, and the registration flag
 * kept in shared preferences.
 */
package ads;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.NotificationReceiver;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private CommonFunction game;
    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppLauncher.start();
        game = CommonFunction.getInstance();
        app = RuntimeEnvironment.getApplication();
        // The alarm manager's shadow lists and fires scheduled alarms. The notification manager is
        // kept as the real service, and tests read it through shadowOf where needed.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads each alarm's tag from its saved intent. Being a set, it compares equal regardless of
     * scheduling order.
     */
    private Set<String> alarmTags() {
        Set<String> tags = new HashSet<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            tags.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("NotifTag"));
        }
        return tags;
    }

    /**
     * Returns the first alarm whose saved intent has the tag, and fails the test if there is none.
     */
    private ScheduledAlarm alarmOf(String tag) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (tag.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("NotifTag"))) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + tag);
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFires() {
        // The clock is read before and after the call, so the trigger time is checked as a window
        // and not as an exact instant.
        long now = System.currentTimeMillis();
        game.scheduleNotification("bonus", "Your bonus is ready", 0, 30, false, 0);
        long after = System.currentTimeMillis();

        assertTrue(game.isNotificationScheduled("bonus"));
        // The listing starts with the tag followed by a space.
        assertTrue(game.getScheduledNotifications().startsWith("bonus "));
        ScheduledAlarm alarm = alarmOf("bonus");
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 30 s after the call
        assertTrue(alarm.triggerAtTime >= now + 30_000 && alarm.triggerAtTime <= after + 30_000);
        assertEquals(new ComponentName(app, NotificationReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());

        // fireAlarm delivers the alarm's intent, and idle(0) lets the resulting work post the
        // notification.
        alarms.fireAlarm(alarm);
        idle(0);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Your bonus is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is the app name. The notification uses the "witchatelier_default" channel,
        // whose importance is checked as default.
        assertEquals("Witch Atelier", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("witchatelier_default", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                notifications.getNotificationChannel("witchatelier_default").getImportance());
        // Once delivered, the entry is gone, and with no entries the listing is the empty string.
        assertFalse(game.isNotificationScheduled("bonus"));
        assertEquals("", game.getScheduledNotifications());
    }

    @Test
    public void cancellingRemovesAlarmAndEntryAndAbsoluteTagsSurviveCancelAll() {
        game.scheduleNotification("energy", "Energy is full", 60, 0, false, 0);
        game.scheduleNotification("login_ABSOLUTE", "Come back", 120, 0, false, 0);
        game.scheduleNotification("event", "The event starts", 180, 0, false, 0);

        // Cancelling removes both the entry and its alarm, while the other two alarms stay.
        game.cancelNotification("energy");
        assertFalse(game.isNotificationScheduled("energy"));
        assertEquals(Set.of("login_ABSOLUTE", "event"), alarmTags());

        // Cancel-all removes every alarm and entry except the tag ending in _ABSOLUTE.
        game.cancelAllNotifications();
        assertFalse(game.isNotificationScheduled("event"));
        assertTrue(game.isNotificationScheduled("login_ABSOLUTE"));
        assertEquals(Set.of("login_ABSOLUTE"), alarmTags());
        assertTrue(game.getScheduledNotifications().startsWith("login_ABSOLUTE "));

        // Scheduling after cancel-all works as before and leaves the kept tag in place.
        game.scheduleNotification("chest", "A chest is open", 60, 0, false, 0);
        assertEquals(Set.of("login_ABSOLUTE", "chest"), alarmTags());
        assertTrue(game.isNotificationScheduled("login_ABSOLUTE"));
    }

    @Test
    public void registeringWhileNotificationsAreOffOpensTheSettingsDialog() {
        // With notifications turned off, both the permission check and registration return false,
        // and registration shows a dialog.
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(game.checkNotificationPermission());

        assertFalse(game.registerNotification());
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The settings screen is started from the application, opened on this package's
        // notification settings.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void unregisteredNotificationsPostNothingUntilRegisteredAgain() {
        game.scheduleNotification("quiet", "Not shown", 0, 30, false, 0);
        game.unregisterNotification();
        // getBoolean defaults to true here, so reading false shows that unregistering wrote the
        // flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("NotifReg", true));
        // The alarm still fires, but nothing is posted while unregistered.
        alarms.fireAlarm(alarmOf("quiet"));
        idle(0);
        assertEquals(0, shadowOf(notifications).size());

        assertTrue(game.checkNotificationPermission());
        assertTrue(game.registerNotification());
        game.scheduleNotification("loud", "Shown", 0, 30, false, 0);
        alarms.fireAlarm(alarmOf("loud"));
        idle(0);
        // One notification in total: the new one is posted, and the earlier "quiet" one is still
        // absent.
        assertEquals(1, shadowOf(notifications).size());
    }
}
