/*
 * Checks the support e-mail screen, opened from the drawer, under Robolectric. The test first
 * presses send with only a message filled in. It checks the toast and the part of StandInProcess's
 * log written after the press. It then picks the first subject from the subject dialog and sends
 * again. That send is judged by the activity finishing and by the form-encoded fields found in
 * StandInProcess.requests().
 */
package com.selmetec.dls.features.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The support e-mail from the main screen's drawer: without a subject nothing is sent; with a subject picked
 * from the list and a message, the e-mail reaches the school's server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest extends JobTest {
    @Test
    public void theEmailNeedsASubjectAndReachesTheServer() throws Exception {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        SendEmailActivity activity = Screens.fromDrawer(main, R.id.drawer_main_support);
        ((EditText) activity.findViewById(R.id.sendEmailMessage)).setText("The video of lesson 2 does not start.");
        // Snapshot of the log before the press, so that only text appended afterwards is searched
        // and requests made while logging in cannot match.
        String before = StandInProcess.log();
        activity.findViewById(R.id.sendEmailSendBtn).performClick();
        assertEquals(activity.getString(R.string.send_email_fields_required), ShadowToast.getTextOfLatestToast());
        assertFalse(StandInProcess.log().substring(before.length()).contains("sendEmailToSupport"));

        // The subject field opens a list dialog. Item 0 is the subject that the next assertion
        // reads back from the field.
        activity.subjectTextView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        assertEquals("Technical problem", ((TextView) activity.findViewById(R.id.sendEmailSubject)).getText().toString());
        activity.findViewById(R.id.sendEmailSendBtn).performClick();
        // The activity finishing is the sign that the send completed.
        Screens.waitFor(activity::isFinishing);
        String log = StandInProcess.requests();
        assertTrue(log, log.contains("data[method]=KontaktServis.sendEmailToSupport&data[licence][]=&data[licence][]="));
        // The params come in this order: subject, message, then the values 1 and Android.
        assertTrue(log, log.contains("&data[params][]=Technical problem&data[params][]=The video of lesson 2 does not start."
                + "&data[params][]=1&data[params][]=Android"));
    }
}
