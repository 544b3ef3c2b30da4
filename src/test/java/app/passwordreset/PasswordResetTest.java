/*
 * Goes from the splash screen to the login screen, opens the password-reset dialog with its
 * button, enters a name and presses reset. The reset helper waits three times: for the dialog
 * fragment, for its views, and for a non-empty message, so each step acts on a dialog that is
 * ready. A known address must get the success text with the mail button shown. An unknown name
 * must get the error text with the reset button still shown.
 */
package app.passwordreset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** "Forgot password?" on the login screen: the reset dialog asks the server to mail a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends JobTest {
    private static PasswordResetDialog reset(String name) {
        // setup runs the splash through create, start and resume. Screens.next then yields the
        // login activity it started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Screens.next();
        login.findViewById(R.id.loginForgotPasswordButton).performClick();
        // The dialog is found by its TAG once it has been added to the login screen's fragment
        // manager.
        Screens.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(PasswordResetDialog.TAG) != null);
        PasswordResetDialog dialog = (PasswordResetDialog) login.getSupportFragmentManager().findFragmentByTag(PasswordResetDialog.TAG);
        // resetButton is still null until the dialog's views exist, so the fields are not touched
        // before then.
        Screens.waitFor(() -> dialog.resetButton != null);
        dialog.usernameEditText.setText(name);
        dialog.resetButton.performClick();
        // A non-empty message marks the server's answer as handled.
        Screens.waitFor(() -> dialog.messageTextView.getText().length() > 0);
        return dialog;
    }

    @Test
    public void aKnownAddressGetsTheConfirmation() throws Exception {
        PasswordResetDialog dialog = reset("ana@school.example");

        assertEquals(dialog.getString(R.string.dialog_password_reset_success_message), dialog.messageTextView.getText().toString());
        assertEquals(View.VISIBLE, dialog.viewMailButton.getVisibility());
        // StandInProcess's log must show that the confirmation-mail method was called.
        assertTrue(StandInProcess.log().contains("ResetPasswordServis.sendConfirmationMail"));
    }

    @Test
    public void anUnknownNameGetsTheError() {
        PasswordResetDialog dialog = reset("nobody.here");

        assertEquals(dialog.getString(R.string.dialog_password_reset_error_message), dialog.messageTextView.getText().toString());
        // After an error the reset button stays visible, so the user can try another name.
        assertEquals(View.VISIBLE, dialog.resetButton.getVisibility());
    }
}
