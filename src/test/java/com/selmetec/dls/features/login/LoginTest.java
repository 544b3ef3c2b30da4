/*
 * Starts the app from its splash screen with no saved user, which leads to the login screen, and
 * checks three outcomes. The right password opens the main screen and saves a session key that
 * later requests carry. A wrong password shows the server's error and keeps the screen open. A
 * blank password is marked on its field, and no login starts. The login helper fills both fields
 * and clicks the button, and each test does its own waiting.
 */
package com.selmetec.dls.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The login screen, reached from the launcher with no saved user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JobTest {
    private static LoginActivity login(String username, String password) {
        // With no saved user the splash screen goes on to login, which Screens.next gives back.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity screen = Screens.next();
        ((EditText) screen.findViewById(R.id.loginUsernameEditText)).setText(username);
        ((EditText) screen.findViewById(R.id.loginPasswordEditText)).setText(password);
        screen.findViewById(R.id.loginLoginButton).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenWhoseCallsCarryTheSessionKey() {
        LoginActivity screen = login("ana", "ana-pass");
        // The login screen finishes once the main screen has been started.
        Screens.waitFor(screen::isFinishing);

        assertEquals(MainActivity.class, Screens.next().getClass());
        // The empty default makes a missing key fail the check below.
        String key = screen.getSharedPreferences("web_preferences", Context.MODE_PRIVATE).getString("web_preferences_pk", "");
        assertFalse(key.isEmpty());
        // The key must appear as a licence field in a later request; its value ties the match to
        // this login.
        Screens.waitFor(() -> StandInProcess.requests().contains("data[licence][]=" + key));
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysOnLogin() {
        LoginActivity screen = login("ana", "not-her-pass");
        // The server's answer arrives asynchronously, so the test waits for a toast.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("Wrong user name or password"));
        assertFalse(screen.isFinishing());
        // The button is enabled again so the user can try once more.
        assertTrue(screen.findViewById(R.id.loginLoginButton).isEnabled());
    }

    @Test
    public void anEmptyPasswordIsMarkedAndNoLoginStarts() {
        // A single space is treated as no password.
        LoginActivity screen = login("ana", " ");
        EditText password = screen.findViewById(R.id.loginPasswordEditText);

        assertEquals(screen.getString(R.string.login_password_required), String.valueOf(password.getError()));
        // Only the password field is marked, since the username is valid.
        assertNull(((EditText) screen.findViewById(R.id.loginUsernameEditText)).getError());
        Screens.waitFor(() -> true);
        // The progress bar stays hidden, which shows that no login request started.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loginProgressBar).getVisibility());
    }
}
