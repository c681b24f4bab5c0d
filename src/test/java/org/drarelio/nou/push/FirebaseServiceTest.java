/*
 * Feeds hand-built RemoteMessage objects straight into FirebaseService.onMessageReceived and
 * inspects what reaches the shadowed NotificationManager. A message with a notification part must
 * be posted to the default channel, which must exist, with a content intent that opens the splash
 * screen and carries the message's data entries. A data-only message must post nothing.
 */
package org.drarelio.nou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.drarelio.nou.R;
import org.drarelio.nou.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    private final FirebaseService service = Robolectric.setupService(FirebaseService.class);
    private final NotificationManager manager =
            (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** A message as the messaging service hands it on: data entries and, if given, a notification. */
    private static RemoteMessage message(String title, String body, String guideline) {
        // Every message carries the guideline and section data entries. Only the gcm.n keys below
        // decide whether it also has a notification part.
        Bundle bundle = new Bundle();
        bundle.putString("guideline", guideline);
        bundle.putString("section", "news");
        if (title != null) {
            // These keys give the message a notification part with this title and body. A null
            // title leaves the message as data only.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessagePostsOneNotificationThatOpensTheSplashScreen() {
        service.onMessageReceived(message("Old", "First", "3"));
        service.onMessageReceived(message("New guideline", "CKD-MBD is out", "7"));

        // The second message replaces the first rather than adding to it, so the one notification
        // shows the later title and text.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("New guideline", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("CKD-MBD is out", notification.extras.getString(Notification.EXTRA_TEXT));
        String channel = service.getString(R.string.default_notification_channel_id);
        assertEquals(channel, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(channel));

        // The pending intent's saved intent is what a tap would launch. It must carry the data
        // from the later message, guideline 7 rather than 3.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("guideline"));
        assertEquals("news", opened.getStringExtra("section"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        service.onMessageReceived(message(null, null, "7"));

        // Without a notification part nothing is posted, even though the data entries are present.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
