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

/** The launcher: it signs a saved user in, and sends everybody else to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends JobTest {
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
