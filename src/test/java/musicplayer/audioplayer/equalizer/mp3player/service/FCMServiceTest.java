/*
 * Builds FCMService under Robolectric and feeds it RemoteMessages made from bundles. A message
 * without notification keys must post nothing. One carrying the "gcm.n." keys must post a
 * notification with that title and body whose tap intent opens MainActivity.
 */
package musicplayer.audioplayer.equalizer.mp3player.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    @Test
    public void aMessageWithANotificationPartIsShownAndOpensTheApp() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Bundle message = new Bundle();
        // An empty bundle has no notification part, so no notification is posted.
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(0, shadowOf(manager).size());

        // "gcm.n.e" set to "1" marks the bundle as carrying a notification part, which
        // RemoteMessage then reads from the title and body keys.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New");
        message.putString("gcm.n.body", "Songs added");
        service.onMessageReceived(new RemoteMessage(message));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(List.of("New", "Songs added", MainActivity.class.getName()), List.of(
                notification.extras.getString(Notification.EXTRA_TITLE),
                notification.extras.getString(Notification.EXTRA_TEXT),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName()));
    }
}
