package com.selmetec.dls.features.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The support e-mail screen: a subject is picked from the list, the message is typed and sent; an
 * answer that is not a success keeps the screen open with its notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest {

  @Test
  public void pickedSubjectAndMessageAreSentAndAFailureKeepsTheScreen() throws Exception {
    SendEmailActivity activity = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
    activity.findViewById(R.id.sendEmailSendBtn).performClick();
    assertEquals(activity.getString(R.string.send_email_fields_required), ShadowToast.getTextOfLatestToast());

    activity.subjectTextView.performClick();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    org.robolectric.Shadows.shadowOf(dialog).clickOnItem(1);
    assertFalse(dialog.isShowing());
    assertEquals(activity.getResources().getStringArray(R.array.support_email_subjects)[1],
        ((TextView) activity.findViewById(R.id.sendEmailSubject)).getText().toString());
    assertEquals(activity.getResources().getIntArray(R.array.support_email_subject_types)[1], activity.subjectType);

    ((EditText) activity.findViewById(R.id.sendEmailMessage)).setText("The video does not start.");
    activity.findViewById(R.id.sendEmailSendBtn).performClick();
    // No server answers here: the task reports false and the observer shows the notice.
    for (int i = 0; i < 100 && !activity.getString(R.string.register_email_mismatch).equals(ShadowToast.getTextOfLatestToast()); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertEquals(activity.getString(R.string.register_email_mismatch), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
  }
}
