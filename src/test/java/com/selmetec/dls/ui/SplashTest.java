package com.selmetec.dls.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The launcher: it signs a saved user in, and sends everybody else to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends JobTest {
    /**
     * A null username leaves the store as the fresh start left it, so the password is ignored and
     * the splash finds no saved user.
     */
    private static Activity launch(String username, String password) {
        DlsApp app = (DlsApp) RuntimeEnvironment.getApplication();
        if (username != null) {
            app.preferenceStore.setPreference("login.username", username);
            app.preferenceStore.setPreference("login.password", password);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.next();
    }

    @Test
    public void aSavedUserIsSignedInAndGetsTheMainScreen() {
        Activity screen = launch("marko", "marko-pass");

        assertEquals(MainActivity.class, screen.getClass());
        DlsApp app = (DlsApp) screen.getApplication();
        assertEquals("marko@school.example", app.getSession().profile.email);
        assertTrue(app.getSession().profile.isLoggedIn());
        // The password goes in a POST's form, not in the URL that servers and proxies log
        String signIn = StandInProcess.requests().lines().filter(line -> line.contains("marko-pass")).findFirst().get();
        // A log line reads as "method target …", so index 1 is the path with its query. The check
        // passes only for a POST whose target lacks the password.
        assertTrue(signIn.startsWith("POST ") && !signIn.split(" ")[1].contains("marko-pass"));
    }

    @Test
    public void withNoSavedUserTheLoginScreenOpens() {
        assertEquals(LoginActivity.class, launch(null, null).getClass());
    }

    @Test
    public void aSavedUserTheServerRefusesGetsTheLoginScreen() {
        assertEquals(LoginActivity.class, launch("marko", "old-pass").getClass());
    }
}
