/*
 * Checks the app's Firebase messaging service against the test backend. A new token passed to
 * onNewToken ends up stored on the seed user as notification_key. A data-only message passed to
 * onMessageReceived becomes a system notification, and its content intent is replayed through
 * NotificationActivity until the news article shows. storedUser() reads the backend's current data
 * rather than the seed, so it sees what the app has sent.
 */
package com.dalteza.fusionapplication.feature.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications: the token reaches the backend; a message is shown; its tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** The seed's registered user as the backend stand-in keeps it. */
    private JsonObject storedUser() {
        // Finds the user by its session token; because until calls this again on every poll, each
        // call rescans the data for updates made after the test began.
        for (var u : backend.data().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("token").getAsString().equals("tok-registered-0001")) return u.getAsJsonObject();
        throw new AssertionError("no seed user");
    }

    @Test
    public void aNewTokenIsRegistered() throws Exception {
        Journey.openAsRegisteredUser();
        // The service is built and created directly, and the token is handed to it as on a
        // refresh; the upload happens after this call returns, hence the wait below.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        Journey.until(() -> storedUser().has("notification_key"));
        assertEquals("fcm-token-1", storedUser().get("notification_key").getAsString());
    }

    @Test
    public void aMessageIsShownAndItsTapOpensTheNews() throws Exception {
        // Unlike PollsTest.home, the flag is set on the returned details without saving them back.
        Utility.getCbreConfig(Journey.openAsRegisteredUser()).getUserDetails().isEmailValidated = "1"; // validated on this phone
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Rooftop garden").addData("description", "Opens today")
                .addData("typeId", "101").addData("targetId", "n1").build();
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 takes the first notification posted in this test, the one this message produced.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Rooftop garden", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opens today", shown.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is what the PendingIntent would fire, so building NotificationActivity
        // with it replays the user's tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // Journey.follow is applied twice, so the tap reaches MainActivity through one
        // intermediate activity; the cast fails if the chain ends elsewhere.
        MainActivity main = (MainActivity) Journey.follow(Journey.follow(opened));
        // The words "Rooftop garden opens" are not in the notification's text, so the wait also
        // covers loading the article itself.
        Journey.until(() -> Journey.shown(main) instanceof NewsArticleFragment && Journey.text(main).contains("Rooftop garden opens"));
    }
}
