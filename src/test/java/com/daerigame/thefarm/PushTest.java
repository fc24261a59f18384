/*
 * Runs the Firebase messaging service under Robolectric. A message without data posts nothing, and
 * a message with title and message data posts an auto-cancelling notification on its channel whose
 * tap opens AppActivity. A new token is logged under the Firebase tag.
 */
package com.daerigame.thefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sonar.systems.frameworks.Firebase.FCMInstanceIDService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void aDataMessagePostsANotificationThatOpensTheGame() {
        FCMInstanceIDService service = Robolectric.setupService(FCMInstanceIDService.class);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("farm@fcm.googleapis.com").build());
        // A message with an empty data map leaves the notification manager without any
        // notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage.Builder("farm@fcm.googleapis.com")
                .addData("title", "Harvest").addData("message", "Your wheat is ready").build());
        // getNotification(0) looks the notification up by id 0 with no tag, so the service must
        // post it under that id.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("채널", notification.getChannelId());
        // The channel is looked up on the manager, so the service must have created it; a missing
        // channel would give null here.
        assertEquals("채널명", notifications.getNotificationChannel("채널").getName());
        assertEquals("Harvest", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your wheat is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.common_google_signin_btn_text_dark, notification.getSmallIcon().getResId());
        // Masking the flags with FLAG_AUTO_CANCEL checks that a tap removes the notification.
        assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent is resolved through the package manager, so any intent that resolves to
        // AppActivity passes, explicit or not.
        assertEquals(AppActivity.class.getName(), service.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        service.onNewToken("token-1");
        assertTrue(ShadowLog.getLogsForTag("Firebase").stream().anyMatch(log -> log.msg.equals("token : token-1")));
    }
}
