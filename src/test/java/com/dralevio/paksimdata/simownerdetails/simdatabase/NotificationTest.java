/*
 * Checks how incoming push messages become notifications. receive starts the messaging service
 * with an empty database and hands it a built RemoteMessage directly. A message with a
 * notification part is posted on the Firebase_Notification channel under
 * NOTIFICATION_REQUEST_CODE. Tapping it opens the web page when the type is web, or the home page
 * when no type is given. A message without that part posts nothing, and the last test starts the
 * splash with the extras a web notification carries.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnevex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A message of the type (none if null) as the messaging host delivers it, with or without a notification. */
    private static RemoteMessage message(String type, boolean withNotification) {
        // The gcm.n. keys give the message a notification part with title News and body Read the
        // news; without them the message carries data only.
        Bundle bundle = new Bundle();
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "News");
            bundle.putString("gcm.n.body", "Read the news");
        }
        // A null type still puts the key, with a null value.
        bundle.putString("type", type);
        bundle.putString("url", "https://example.com/news");
        return new RemoteMessage(bundle);
    }

    private NotificationManager receive(RemoteMessage message) throws Exception {
        AppHost.start(folder, "{}");
        // Only create() runs, and onMessageReceived is called by hand, so nothing here depends on
        // the messaging host.
        FirebaseMessagingServices service = Robolectric.buildService(FirebaseMessagingServices.class).create().get();
        service.onMessageReceived(message);
        return service.getSystemService(NotificationManager.class);
    }

    @Test
    public void aWebMessagePostsANotificationThatOpensThePage() throws Exception {
        NotificationManager manager = receive(message("web", true));
        Notification notification = shadowOf(manager).getNotification(FirebaseMessagingServices.NOTIFICATION_REQUEST_CODE);
        assertEquals("Firebase_Notification", notification.getChannelId());
        assertEquals("Firebase_Notification", manager.getNotificationChannel("Firebase_Notification").getId());
        // The title is expected in EXTRA_TEXT and the body in EXTRA_SUB_TEXT.
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Read the news", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

        // The tap's PendingIntent must be immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.com/news", open.getStringExtra("url"));
        // The page opened from the notification takes the notification's title as its buttonName.
        assertEquals("News", open.getStringExtra("buttonName"));
    }

    @Test
    public void aMessageWithoutATypePostsANotificationThatOpensTheHome() throws Exception {
        Notification notification = shadowOf(receive(message(null, true)))
                .getNotification(FirebaseMessagingServices.NOTIFICATION_REQUEST_CODE);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutANotificationPostsNone() throws Exception {
        // Size 0 means no notification at all, not just none under that id.
        assertEquals(0, shadowOf(receive(message("web", false))).size());
    }

    @Test
    public void theSplashStartedFromAWebNotificationOpensThePageAndNotTheHome() throws Exception {
        AppHost.start(folder, "{'App': {'update': {'version': 1}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("type", "web").putExtra("url", "https://example.com/news");
        // setup() runs onCreate, which is expected to start the web page at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news", page.getStringExtra("url"));
        // From the splash, the page is titled with app_name rather than with the message title.
        assertEquals(splash.getString(R.string.app_name), page.getStringExtra("buttonName"));
        // Three seconds covers the splash's two-second delay; since nothing more starts, the home
        // page is skipped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
