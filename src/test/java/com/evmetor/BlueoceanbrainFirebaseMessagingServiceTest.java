/*
 * Feeds hand-built RemoteMessage bundles to a freshly created messaging service and inspects what
 * the NotificationManager then holds. It checks the title, text, icon, channel and auto-cancel,
 * and an immutable tap intent aimed at MainActivity. A URL extra is copied onto that intent only
 * when the message has one. A message without notification keys posts nothing.
 */
package com.evmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueoceanbrainFirebaseMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The list comes from the app's single NotificationManager, so it also holds whatever earlier
     * calls in the same test posted.
     */
    private List<Notification> receive(Bundle message) {
        Robolectric.buildService(BlueoceanbrainFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * The gcm.n keys give RemoteMessage a notification part with this title and body.
     */
    private static Bundle notificationMessage(String title, String body) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", body);
        return message;
    }

    @Test
    public void notificationOpensMainActivityWithTheMessageUrlWhenItHasOne() {
        Bundle withUrl = notificationMessage("New course", "A course was added");
        withUrl.putString("URL", "https://www3.learning.example/member/courses");
        List<Notification> posted = receive(withUrl);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New course", shadowOf(notification).getContentTitle());
        assertEquals("A course was added", shadowOf(notification).getContentText());
        assertEquals(R.mipmap.ic_launcher_round, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.channel_id), notification.getChannelId());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // An immutable PendingIntent cannot have its intent filled in by whoever sends it.
        assertTrue(notification.contentIntent.isImmutable());
        // The saved intent is what a tap would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://www3.learning.example/member/courses", opens.getStringExtra("URL"));

        Notification withoutUrl = receive(notificationMessage("Reminder", "Finish your course")).get(0);
        assertEquals("Reminder", shadowOf(withoutUrl).getContentTitle());
        // The second message has no URL key, so its tap intent carries no URL extra at all.
        assertFalse(shadowOf(withoutUrl.contentIntent).getSavedIntent().hasExtra("URL"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        // Only a data key and no gcm.n keys, so the message has no notification part.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("URL", "https://www3.learning.example/member/courses");
        assertTrue(receive(dataOnly).isEmpty());
    }
}
