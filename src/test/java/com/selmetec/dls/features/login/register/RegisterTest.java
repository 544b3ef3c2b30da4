/*
 * Drives registration through the screens: loginScreen launches the splash activity and takes the
 * login screen it leads to, and register taps that screen's Register button, fills every form
 * field from one user name and taps sign-up. The first test checks what a new name leaves behind:
 * the toast, a logged-in session, the saved user name and the server calls. The second registers
 * one name twice from the same login screen and expects the second attempt to be refused with a
 * dialog, with its screen left open and nobody logged in.
 */
package com.selmetec.dls.features.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** Registration, from the login screen's Register button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends JobTest {
    private static LoginActivity loginScreen() {
        // setup() creates, starts and resumes the splash screen, and the login screen is taken as
        // the next screen it starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.next();
    }

    private static RegisterActivity register(LoginActivity login, String username) {
        login.findViewById(R.id.loginRegisterButton).performClick();
        RegisterActivity screen = Screens.next();
        ((EditText) screen.findViewById(R.id.editRegisterFirstName)).setText("Jelena");
        ((EditText) screen.findViewById(R.id.editRegisterLastName)).setText("Nikolic");
        ((EditText) screen.findViewById(R.id.editRegisterUsername)).setText(username);
        ((EditText) screen.findViewById(R.id.editRegisterEmail)).setText(username + "@mail.example");
        ((EditText) screen.findViewById(R.id.editRegisterEmail2)).setText(username + "@mail.example");
        ((EditText) screen.findViewById(R.id.editRegisterPassword)).setText("jelena-pass");
        screen.findViewById(R.id.layoutRegisterSignUpBtn).performClick();
        return screen;
    }

    @Test
    public void aNewUserIsRegisteredAndSignedIn() throws Exception {
        // The nanoTime suffix makes the name differ from any name registered by an earlier test or
        // run.
        String username = "jelena" + System.nanoTime();
        RegisterActivity screen = register(loginScreen(), username);
        // Registration ends with the screen finishing, so the checks below read the app's state
        // only after that.
        Screens.waitFor(screen::isFinishing);

        assertEquals(screen.getString(R.string.register_email_sent_message), ShadowToast.getTextOfLatestToast());
        DlsApp app = (DlsApp) screen.getApplication();
        assertTrue(app.getSession().profile.isLoggedIn());
        assertEquals(username + "@mail.example", app.getSession().profile.email);
        // The default "" is returned only when nothing was saved under "login.username", so the
        // match proves the name was stored.
        assertEquals(username, app.preferenceStore.getPreference("login.username", ""));
        assertTrue(StandInProcess.log().contains("JsonLogin.registerUser"));
        // The sign-in that follows sends the password in a POST's form, not in the URL
        String signIn = StandInProcess.requests().lines().filter(line -> line.contains("JsonLogin.loginUser") && line.contains(username)).findFirst().get();
        assertTrue(signIn.startsWith("POST ") && !signIn.split(" ")[1].contains("jelena-pass"));
    }

    @Test
    public void aTakenUserNameIsRefused() {
        String username = "taken" + System.nanoTime();
        LoginActivity login = loginScreen();
        RegisterActivity first = register(login, username);
        Screens.waitFor(first::isFinishing);

        // The same login screen is reused, so the second attempt goes through the same Register
        // button with the identical name.
        RegisterActivity second = register(login, username);
        // A refusal arrives as an alert dialog rather than as the screen finishing, so the test
        // waits for a dialog to exist.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(second.getString(R.string.register_username_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(second.isFinishing());
        assertFalse(((DlsApp) second.getApplication()).getSession().profile.isLoggedIn());
    }
}
