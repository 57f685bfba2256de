/*
 * Receives push messages and token refreshes. onMessageReceived does nothing when the NotifReg
 * preference is false, which NotificationReceiver reads as well; otherwise a data payload enqueues
 * a one-time MyWorker, and a notification payload goes to showNotification. That method builds a
 * notification that opens AppActivity carrying the message's data entries as extras, makes sure
 * the channel exists, and posts it. New tokens are handed to sendRegistrationToServer.
 */
package com.dorsatro.gameengine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.chartboost.heliumsdk.R;
import com.dorsatro.witchatelier.AppActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The preference defaults to true when absent, so notifications stay on unless something
     * stores false under this key.
     */
    private final String notifRegKey = "NotifReg";

    private void sendRegistrationToServer(String token) {
        // Currently a no-op.
    }

    private void enqueueWork() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // Each data-bearing push schedules one separate MyWorker run.
        WorkManager.getInstance(this).beginWith(workRequest).enqueue();
    }

    private void showNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null)
            return;

        // The data map is copied into the launch extras, so AppActivity can read the push's
        // key/value pairs when the user taps the notification.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
            extras.putCharSequence(entry.getKey(), entry.getValue());

        Intent startIntent = new Intent(this, AppActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtras(extras);

        // Request code 0 is used for every push, so UPDATE_CURRENT makes the newest message's
        // extras replace the older ones, and ONE_SHOT lets the pending intent fire only once.
        int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later require an explicit mutability flag on pending intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag |= PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, startIntent, flag);

        String title = notification.getTitle();
        // A push without a title, or with an empty one, falls back to the app name.
        if (title == null || title.isEmpty())
            title = getString(R.string.app_name);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_foreground))
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(ContextCompat.getColor(this, R.color.dark_opacity_bg))
                        .setContentTitle(title)
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every push is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new push replaces the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Checked before anything else, so a disabled setting also skips the worker.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(notifRegKey, true))
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
            enqueueWork();

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        // Show notification if message contains a notification payload.
        if (notification != null)
            showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }
}
