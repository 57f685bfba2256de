/*
 * Shows a locally scheduled notification when it receives the action
 * android.intent.action.NOTIFICATION, then removes that notification from a list stored in
 * preferences. It honours the same NotifReg switch as the push service, reads the id from the
 * NotifID extra and the text from NotifMsg, and posts under that id a notification that opens
 * AppActivity. The NotifList preference holds entries written as first,second and each ended by a
 * colon. The entry whose second field equals the id is dropped, and the string is written back.
 */
package com.dorsatro.gameengine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.chartboost.heliumsdk.R;
import com.dorsatro.witchatelier.AppActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Shared with the push service; a missing value counts as enabled.
     */
    private final String notifRegKey = "NotifReg";
    /**
     * Entries look like label,id and are joined by colons, for example a,5:b,7:.
     */
    private final String notifListKey = "NotifList";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with no action, are ignored.
        if(intent.getAction() != null && intent.getAction().equals("android.intent.action.NOTIFICATION")) {            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            if(!preferences.getBoolean(notifRegKey, true))
                return;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Integer NotifID;
            try {
                // A missing or non-numeric extra makes Integer.valueOf throw
                // NumberFormatException, so nothing is posted and the stored list is left
                // untouched.
                NotifID = Integer.valueOf(intent.getStringExtra("NotifID"));
            } catch (NumberFormatException ex) {
                Log.e("NotificationReceiver", "Intent do not have valid NotifID, return.");
                return;
            }

            String NotifMsg = intent.getStringExtra("NotifMsg");

            Intent startIntent = new Intent(context, AppActivity.class);
            // Marks the launch so AppActivity can tell that it was opened from this notification.
            startIntent.putExtra("NotificationReceiver", true);
            // CLEAR_TOP together with SINGLE_TOP brings back a running AppActivity instead of
            // stacking a new copy.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int flag = PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flag |= PendingIntent.FLAG_IMMUTABLE;

            // Using the notification id as the request code gives each notification its own
            // pending intent; CANCEL_CURRENT replaces an earlier one that has the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, NotifID, startIntent, flag);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder;
            // Below Android 8 there are no channels, so the builder is made without a channel id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                notificationBuilder = new NotificationCompat.Builder(context);
            else
                notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_foreground))
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setColor(ContextCompat.getColor(context, R.color.dark_opacity_bg))
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(NotifMsg)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            Notification notification = notificationBuilder.build();
            // The channel may not exist yet: only a push's notification creates it otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            // Posting under NotifID makes a repeated id replace the notification already shown.
            notificationManager.notify(NotifID, notification);

            // Update the notification list.
            List<Pair<String, String>> notifications = new ArrayList<>();
            String notifStr = preferences.getString(notifListKey, "");
            if(notifStr != null && !notifStr.isEmpty()) {
                // For a,5:b,7: the split gives a,5 and b,7, because split drops the trailing empty
                // piece; each is then split on the comma into a pair.
                for(String noti: notifStr.split(":")) {
                    String[] tokens = noti.split(",");
                    notifications.add(new Pair<>(tokens[0], tokens[1]));
                }
            }

            // remove the current one
            Iterator<Pair<String, String>> it = notifications.iterator();
            while(it.hasNext()) {
                Pair<String, String> element = it.next();
                // The comparison is numeric, so a stored 05 matches id 5; only the first match is
                // removed.
                if(Integer.valueOf(element.second).equals(NotifID)) {
                    it.remove();
                    break;
                }
            }
            {
                // Build new notification list.
                StringBuilder notificationStrBuilder = new StringBuilder();
                for(Pair<String, String> notification_i: notifications) {
                    // Rebuilding after removing id 5 from a,5:b,7: gives b,7:, and an emptied list
                    // gives an empty string.
                    notificationStrBuilder.append(notification_i.first).append(",");
                    notificationStrBuilder.append(notification_i.second).append(":");
                }
                notifStr = notificationStrBuilder.toString();
            }

            // apply writes the list in the background without blocking onReceive.
            preferences.edit().putString(notifListKey, notifStr).apply();
        }
    }
}
