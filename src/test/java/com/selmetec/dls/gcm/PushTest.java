/*
 * Checks push handling end to end. A user signs in from the launcher, and the login screen's
 * TokenListener is handed a device token, as Firebase's callback would be. The test then waits
 * until the token is marked as sent. Pushes are fed to FcmService as a RemoteMessage whose data
 * entry "message" holds JSON. The resulting notifications are read through the shadowed
 * NotificationManager by the value of tip, used as the notification id. Opening a notification
 * hands its saved intent to NotificationService, and nextStarted drains started activities until
 * the expected screen appears. Further tests cover pushes for another user, duplicates, a disabled
 * chat setting and token refresh.
 */
package com.selmetec.dls.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.login.data.LoginResult;
import app.login.data.TokenListener;

import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.UUID;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** Push messages: each kind FcmService handles becomes its notification, and opening it leads where the app routes it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends JobTest {
    /**
     * Default shared preferences, where the token, its sent flag and the notification settings are
     * kept.
     */
    private SharedPreferences preferences;
    /**
     * The shadow of the system NotificationManager, giving each posted notification by its id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void freshApp() {
        // Fetched before each test, so every test reads the preferences of the application
        // Robolectric created for it.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    /** From the launcher: signs in, then hands the login screen's token listener a device token, as Firebase would. */
    private MainActivity signInWithToken(String user, String password, String token) {
        // Starting from the splash screen leads to the login screen, which Screens.next then
        // returns.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Screens.next();
        ((EditText) login.findViewById(R.id.loginUsernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText(password);
        login.findViewById(R.id.loginLoginButton).performClick();
        // The login screen finishes once sign-in succeeds. It is then paused, as the system would
        // pause it when the main screen comes up.
        Screens.waitFor(login::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        MainActivity main = Screens.next();
        // The login result held by the view model's LiveData is what the TokenListener sends along
        // with the token.
        LoginResult result = login.loginViewModel.stateLiveData.getValue();
        // The observer's onChanged does nothing, so only the listener's handling of the token
        // runs.
        new TokenListener<>(login.new LoginResultObserver() {
            @Override
            public void onChanged(Object o) {
            }
        }, result).onSuccess(new InstanceIdResult() {
            @Override
            public String getId() {
                // The fixed instance id; only the token differs between calls.
                return "device-1";
            }

            @Override
            public String getToken() {
                return token;
            }
        });
        // The sent flag turns true once the token has been delivered, so the caller can inspect
        // the request log right away.
        Screens.waitFor(() -> preferences.getBoolean("preferences_token_sent", false));
        return main;
    }

    /**
     * Each call sets up a new FcmService and hands it one message carrying the JSON under the key
     * "message".
     */
    private static void push(String json) {
        Robolectric.setupService(FcmService.class)
                .onMessageReceived(new RemoteMessage.Builder("school@fcm.example").addData("message", json).build());
    }

    /** Taps the notification: its intent is handed to NotificationService as the system would. */
    private static void open(android.app.Notification notification) {
        // The notification's PendingIntent is not fired. Its saved intent is read instead.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        // onHandleIntent is called directly, so NotificationService's routing runs on the test
        // thread.
        Robolectric.buildIntentService(NotificationService.class, click).create().get().onHandleIntent(click);
    }

    /**
     * Discards every started activity of another type until one of the wanted type appears. The
     * one-element array lets the lambda store the match, because a lambda cannot assign a local
     * variable.
     */
    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void theTokenReachesTheServerAndAChatPushOpensTheChatSessions() throws Exception {
        String token = "tok-" + UUID.randomUUID();
        signInWithToken("ana", "ana-pass", token);
        // The logged request must show setDeviceToken with delete 0 and this test's random token,
        // so a token from an earlier run cannot match.
        assertTrue(StandInProcess.log().contains("\"method\":\"KorisnikServis.setDeviceToken\",\"params\":[{\"delete\":0,\"token\":\"" + token + "\""));
        assertEquals(token, preferences.getString("preferences_token", ""));

        // A push with tip 2 for U-1001 is posted under notification id 2. The assertions below
        // check its "Live Chat" title and its text.
        push("{\"korisnik\":\"U-1001\",\"tip\":2,\"text_poruke\":\"Teacher: see you at 10\"}");

        android.app.Notification notification = notifications.getNotification(2);
        assertEquals("Live Chat", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Teacher: see you at 10", notification.extras.getString(android.app.Notification.EXTRA_TEXT));
        open(notification);
        nextStarted(ChatSessionsActivity.class);
    }

    @Test
    public void withTheAppInTheBackgroundALiveClassPushOpensTheLauncherWhichRoutesToLiveClasses() {
        MainActivity main = signInWithToken("marko", "marko-pass", "tok-" + UUID.randomUUID());
        // Earlier starts are cleared, so nextStarted sees only the activities started by the
        // notification.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Pausing the main screen puts the app in the background, which makes the notification
        // route through the launcher.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);

        push("{\"korisnik\":\"U-1002\",\"tip\":3,\"text_poruke\":\"Live class starts\"}");
        android.app.Notification notification = notifications.getNotification(3);
        assertEquals("Live Class", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        open(notification);

        // The launcher is started with notif_id 3. Building SplashActivity with that intent then
        // leads to the live class sessions.
        Intent launcher = nextStarted(SplashActivity.class);
        assertEquals(3, launcher.getIntExtra("notif_id", 0));
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        nextStarted(LiveClassSessionsActivity.class);
    }

    @Test
    public void aLinkPushIsShownWithNobodySignedInAndOpensItsLink() {
        // The push has an empty korisnik, so it is meant for nobody in particular, and it is shown
        // with no one signed in.
        push("{\"korisnik\":\"\",\"tip\":5,\"naslov_poruke\":\"Open day\",\"text_poruke\":\"Come and see\","
                + "\"link\":\"https://www.school.example/open-day\",\"putanja_do_slike\":\"\"}");
        // The test waits for this notification rather than asserting at once.
        Screens.waitFor(() -> notifications.getNotification(5) != null);

        android.app.Notification notification = notifications.getNotification(5);
        assertEquals("Open day", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        // This notification's intent is ACTION_VIEW on the link itself, so it does not pass
        // through NotificationService.
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.school.example/open-day", link.getDataString());
    }

    @Test
    public void pushesForAnotherUserRepeatedOrWithNotificationsOffAreNotShown() {
        signInWithToken("ana", "ana-pass", "tok-" + UUID.randomUUID());
        // A push for a user id other than the signed-in one posts nothing.
        push("{\"korisnik\":\"U-1002\",\"tip\":2,\"text_poruke\":\"For marko\"}");
        assertNull(notifications.getNotification(2));

        push("{\"korisnik\":\"U-1001\",\"tip\":2,\"text_poruke\":\"First\"}");
        // The first copy is cleared, so a null below can come only from the repeat being dropped.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        push("{\"korisnik\":\"U-1001\",\"tip\":2,\"text_poruke\":\"First\"}");
        assertNull(notifications.getNotification(2));

        // With the chat setting off, even a new chat text for this user is not shown.
        preferences.edit().putBoolean("settings_notifications_chat", false).commit();
        push("{\"korisnik\":\"U-1001\",\"tip\":2,\"text_poruke\":\"Second\"}");
        assertNull(notifications.getNotification(2));
    }

    @Test
    public void aRefreshedTokenReplacesTheOldOneAndWithoutSignInIsSavedWithoutUser() throws Exception {
        String old = "tok-" + UUID.randomUUID();
        String refreshed = "tok-" + UUID.randomUUID();
        signInWithToken("marko", "marko-pass", old);

        // A refreshed token makes the log show the old token sent with delete 1 and the new one
        // with delete 0.
        Robolectric.setupService(FcmService.class).onNewToken(refreshed);
        String log = StandInProcess.log();
        assertTrue(log.contains("{\"delete\":1,\"token\":\"" + old + "\""));
        assertTrue(log.contains("{\"delete\":0,\"token\":\"" + refreshed + "\""));
        assertEquals(refreshed, preferences.getString("preferences_token", ""));

        // Clearing web_preferences ends the session, so the next token is saved through
        // JsonMobilniServis.SacuvajToken instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("web_preferences", 0).edit().clear().commit();
        String signedOut = "tok-" + UUID.randomUUID();
        Robolectric.setupService(FcmService.class).onNewToken(signedOut);
        String log2 = StandInProcess.log();
        // The log is searched line by line, so the method name and the token must appear on the
        // same line.
        assertTrue(log2, log2.lines()
                .anyMatch(line -> line.contains("JsonMobilniServis.SacuvajToken") && line.contains(signedOut)));
    }
}
