/*
 * Turns each push message that carries a notification payload into a system notification. The
 * message's data map is copied into extras of an intent that opens SplashActivity in a new task.
 * That intent is wrapped in a pending intent the notification fires when tapped. On Android 8 and
 * later the channel is created before posting; messages with only data produce nothing here.
 */
package org.drarelio.nou.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

import org.drarelio.nou.R;
import org.drarelio.nou.splash.SplashActivity;

public class FirebaseService extends FirebaseMessagingService {

    public FirebaseService() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a notification block are ignored, even when they carry data.
        if (remoteMessage.getNotification() != null) {
            Intent myIntent = new Intent(this, SplashActivity.class);
            // A service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Map<String, String> params = remoteMessage.getData();
            Set<String> keys = params.keySet();
            // Each data entry becomes a string extra under the same key, so SplashActivity reads
            // it with getStringExtra.
            for (String key : keys) {
                myIntent.putExtra(key, params.get(key));
            }
            // Request code 0 with FLAG_ONE_SHOT; the pending intent can be sent only once, and
            // FLAG_UPDATE_CURRENT gives it this message's data.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getBaseContext(), 0, myIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            // build notification
            NotificationCompat.Builder notification =
                    new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(remoteMessage.getNotification().getBody())
                            .setSmallIcon(R.drawable.logo_drarelio)
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
            if (notificationManager != null) {
                // From Android 8 on, a notification is only shown on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second one, so
                    // this can run for every message.
                    notificationManager.createNotificationChannel(new NotificationChannel(
                            getString(R.string.default_notification_channel_id),
                            getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                }
                // Every notification uses id 0, so each new message replaces the previous
                // notification instead of adding another.
                notificationManager.notify(0, notification.build());
            }
        }
    }

}
