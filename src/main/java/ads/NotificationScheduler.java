/*
 * Schedules local notifications as AlarmManager broadcasts to NotificationReceiver and stores a
 * (tag, id) pair for each in default SharedPreferences, so they can later be found or cancelled.
 * The cancel, lookup, dump and schedule methods first reload that list from preferences, and those
 * that change it write it back, so the in-memory list mirrors the stored string. Each id is also
 * the PendingIntent request code, which is how a later lookup or cancel matches the scheduled
 * alarm. enable and disable switch Firebase messaging and analytics and persist a registration
 * flag; enable instead shows a settings dialog when the system has notifications off.
 */
package ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.dorsatro.gameengine.NotificationReceiver;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static NotificationScheduler instance;

    public synchronized static NotificationScheduler getInstance()
    {
        if (instance == null)
            instance = new NotificationScheduler();
        return instance;
    }

    public NotificationScheduler()
    {
    }

    /**
     * Raw list of Pair<String,String> holding (tag, id) in scheduling order; null until the first
     * load, and replaced by every reload.
     */
    private List entries;

    /**
     * Preference key for the registration flag written by enable and disable.
     */
    private final String registrationKey = "NotifReg";
    /**
     * Preference key for the serialized list, stored as "tag,id:" repeated, e.g.
     * "daily,3:bonus,5:".
     */
    private final String listKey = "NotifList";

    /**
     * Starts true, and loadRegistration also defaults to true when nothing is stored.
     */
    private boolean registered = true;
    private boolean initialized = false;
    /**
     * Id of the last entry in the list, or 0 when it is empty; scheduleNotification increments it
     * to get the next id.
     */
    private int lastId = 0;

    /**
     * Below Android O only the general settings screen is opened; from O on, the app's own
     * notification settings page is targeted by its package name. NEW_TASK lets the screen start
     * as its own task.
     */
    private static void openSettings(@NonNull Activity activity, DialogInterface dialog, int which)
    {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getApplicationInfo().packageName);
        }
        activity.startActivity(intent);
    }
    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    /**
     * Builds a two-button dialog whose positive button opens notification settings and whose
     * negative button cancels it. It creates views, so callers must run it on the UI thread, as
     * enable does.
     */
    private static void showPermissionDialog(@NonNull Activity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_warning);
        // Add the buttons
        builder.setPositiveButton(R.string.settings, (dialog, which) -> {
           openSettings(activity, dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dismissDialog(dialog, which);
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Rebuilds entries from preferences and resets lastId. String.split drops the trailing empty
     * piece left by the final ":", so "daily,3:bonus,5:" gives two pairs and lastId 5. Tags must
     * not contain "," or ":", since those separate fields and entries.
     */
    private void loadEntries()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        if (entries != null)
        {
            entries.clear();
            entries = null;
        }
        entries = new ArrayList();
        String entriesStr = prefs.getString(listKey, "");
        if (!entriesStr.isEmpty())
        {
            String[] list = entriesStr.split(":");
            for (int p = 0; p < list.length; ++p)
            {
                String[] item = list[p].split(",");
                entries.add(Pair.create(item[0], item[1]));
            }
        }
        // The id comes from the last entry, not the largest one, so once the last entry is
        // cancelled its id can be handed out again.
        if (entries.size() > 0)
        {
            lastId = Integer.parseInt((String)((Pair)entries.get(entries.size() - 1)).second);
        }
        else
            lastId = 0;
    }

    /**
     * Writes every entry as "tag,id:" in list order; apply stores it asynchronously.
     */
    private void saveEntries()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        StringBuilder builder = new StringBuilder();
        for (Iterator i = this.entries.iterator(); i.hasNext();)
        {
            Pair entry = (Pair) i.next();
            builder.append((String)entry.first);
            builder.append(",");
            builder.append((String)entry.second);
            builder.append(":");
        }
        prefs.edit().putString(listKey, builder.toString()).apply();
    }

    /**
     * Cancels and removes every entry whose tag does not contain "ABSOLUTE"; those entries stay in
     * the list and their alarms keep running. An entry is removed only when AlarmManager is
     * available. Afterwards lastId is recomputed from what remains and the list is saved.
     */
    public void cancelAll()
    {
        loadEntries();
        Context context = SmartApplication.getInstance();
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            Pair entry = (Pair) i.next();
            if (!((String)entry.first).contains("ABSOLUTE"))
            {
                Intent notificationIntent = new Intent(context, NotificationReceiver.class);
                notificationIntent.setAction("android.intent.action.NOTIFICATION");
                // The PendingIntent matches the scheduled one by component, action and request
                // code. Extras are not part of the match, and the flags differ from those used
                // when scheduling.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt((String)entry.second), notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                    // Iterator.remove is needed here, because removing from the list directly
                    // during iteration would throw ConcurrentModificationException.
                    i.remove();
                }
            }
        }
        if (entries.size() > 0)
        {
            lastId = Integer.parseInt((String)((Pair)entries.get(entries.size() - 1)).second);
        }
        else
            lastId = 0;
        saveEntries();
    }

    /**
     * Same cancel steps as cancelAll, but for entries whose tag equals tag exactly. Every matching
     * entry is cancelled, not just the first.
     */
    public void cancelByTag(String tag)
    {
        loadEntries();
        Context context = SmartApplication.getInstance();
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            Pair entry = (Pair) i.next();
            if (((String)entry.first).compareTo(tag) == 0)
            {
                Intent notificationIntent = new Intent(context, NotificationReceiver.class);
                notificationIntent.setAction("android.intent.action.NOTIFICATION");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt((String)entry.second), notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                    i.remove();
                }
            }
        }
        if (entries.size() > 0)
        {
            lastId = Integer.parseInt((String)((Pair)entries.get(entries.size() - 1)).second);
        }
        else
            lastId = 0;
        saveEntries();

    }

    public boolean areNotificationsEnabled()
    {
        return NotificationManagerCompat.from(SmartApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Returns the live list as last loaded, without reloading; it is null if no load has happened
     * yet.
     */
    public List getEntries() {
        return entries;
    }

    /**
     * Reloads and returns one "tag id" line per entry, e.g. "daily 3\nbonus 5\n"; empty when
     * nothing is stored.
     */
    public String dumpEntries()
    {
        loadEntries();
        StringBuilder builder = new StringBuilder();
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            Pair entry = (Pair) i.next();
            builder.append((String)entry.first + " " + (String)entry.second + "\n");
        }
        return builder.toString();
    }

    /**
     * Reads the registration flag and entries once per instance, and later calls return at once.
     * synchronized keeps two threads from both passing the initialized check.
     */
    public synchronized void loadRegistration()
    {
        if (initialized) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        registered = prefs.getBoolean(registrationKey, true);
        loadEntries();
        initialized = true;
    }

    /**
     * Finds the first entry whose tag contains tag as a substring and reports whether its
     * PendingIntent still exists. Only that first match is checked; later matching entries are
     * never consulted. Returns false when no tag matches.
     */
    public boolean hasEntry(String tag)
    {
        loadEntries();
        Context context = SmartApplication.getInstance();
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            Pair entry = (Pair) i.next();
            if (((String)entry.first).contains(tag))
            {
                Intent notificationIntent = new Intent(context, NotificationReceiver.class);
                notificationIntent.setAction("android.intent.action.NOTIFICATION");
                PendingIntent pendingIntent;
                // FLAG_NO_CREATE only looks up an existing broadcast, it never creates one
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt((String)entry.second), notificationIntent,PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                else
                    pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt((String)entry.second), notificationIntent,PendingIntent.FLAG_NO_CREATE);
                return (pendingIntent != null);
            }
        }
        return false;
    }

    /**
     * When the system has notifications off, posts the settings dialog to the current activity's
     * UI thread, if there is one, and returns false without touching Firebase or the stored flag.
     * Otherwise turns on Firebase messaging auto-init and analytics, stores registered=true and
     * returns true.
     */
    public boolean enable()
    {
        if (!areNotificationsEnabled())
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> {
                    showPermissionDialog(activity);
                });
            }
            return false;
        }
        Context context = SmartApplication.getInstance();

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);

        registered = true;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(registrationKey, registered).apply();

        return registered;
    }

    /**
     * Schedules one broadcast for minutes plus seconds from now, optionally rounded down to the
     * whole minute, and records it under the next id. Example: at 10:15:42 with minutes=5 and
     * seconds=30, the trigger is 10:21:12, or 10:21:00 with rounding. The six-argument set leaves
     * milliseconds as they were.
     */
    public void scheduleNotification(String msg, String tag, int minutes, int seconds, boolean rounding, int repeat) {
        loadEntries();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() +
                                 TimeUnit.MINUTES.toMillis(minutes) +
                                 TimeUnit.SECONDS.toMillis(seconds));
        if (rounding)
            calendar.set(calendar.get(Calendar.YEAR), // set to match this year
                         calendar.get(Calendar.MONTH),
                         calendar.get(Calendar.DAY_OF_MONTH),
                         calendar.get(Calendar.HOUR_OF_DAY), // same hour
                         calendar.get(Calendar.MINUTE), 0); // 0 seconds
        // The new id is both the request code and the NotifID extra, so cancel and lookup can
        // rebuild a matching PendingIntent from the stored id.
        ++lastId;
        Context context = SmartApplication.getInstance();
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setAction("android.intent.action.NOTIFICATION");
        notificationIntent.putExtra("NotifID", Integer.toString(lastId));
        notificationIntent.putExtra("NotifMsg", msg);
        notificationIntent.putExtra("NotifTag", tag);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with this request code so the new
        // extras take effect. From Android S on, a mutability flag must be given, and IMMUTABLE is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(context, lastId, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, lastId, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // repeat is in minutes. Example: repeat=90 gives 5400000 ms.
            if (repeat > 0)
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TimeUnit.MINUTES.toMillis(repeat), pendingIntent);
            else
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            // The entry is recorded only when an alarm was set. If AlarmManager is null, lastId
            // has still been incremented in memory, but the next load resets it.
            entries.add(Pair.create(tag, Integer.toString(lastId)));
            saveEntries();
        }
    }

    /**
     * Stops Firebase messaging auto-init and analytics, deletes the Firebase installation and
     * messaging token, and stores registered=false. Scheduled alarms and the entry list are left
     * as they are.
     */
    public void disable()
    {
        Context context = SmartApplication.getInstance();
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        FirebaseInstallations.getInstance().delete();
        FirebaseMessaging.getInstance().deleteToken();

        registered = false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(registrationKey, registered).apply();
    }
}
