/*
 * Tests the mailbox reached from the main screen's drawer. openMailbox logs a user in and selects
 * folder 0, folder switches the action bar's navigation list, rows renders each adapter row as
 * "sender: subject" with a trailing "*" for a bold subject, and open taps a row to get the message
 * screen. The tests combine these to check each folder's contents for fixed users and to delete a
 * message after its confirmation. They also read a message until it loses its bold mark, reply to
 * it, and compose a new message that is refused without a subject and then appears in folder 1.
 */
package com.selmetec.dls.features.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.mailbox.ui.MailboxViewModel;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The mailbox from the main screen's drawer: its folders, a message read, deleted, written and sent. */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest extends JobTest {
    /** Logs in, opens the mailbox from the drawer and waits for its first folder. */
    static MailboxActivity openMailbox(String user) {
        MainActivity main = Screens.logIn(user, user + "-pass");
        MailboxActivity mailbox = Screens.fromDrawer(main, R.id.drawer_main_messages);
        // The first folder goes through folder, so the same selection and wait run for it as for
        // any other folder.
        return folder(mailbox, 0);
    }

    /** Picks a folder in the action bar's list and waits for its messages. */
    static MailboxActivity folder(MailboxActivity mailbox, int position) {
        mailbox.actionBar.setSelectedNavigationItem(position);
        Screens.waitFor(() -> mailbox.viewModel.messages == null);
        return mailbox;
    }

    /** Each row as shown: sender, subject, and "*" when the subject is bold (unread). */
    static List<String> rows(MailboxActivity mailbox) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mailbox.mailboxAdapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so rows
            // are read as the adapter builds them and not from the list's on-screen children.
            View row = mailbox.mailboxAdapter.getView(i, null, mailbox.listView);
            TextView subject = row.findViewById(R.id.txtMailboxMessageItemText);
            Typeface face = subject.getTypeface();
            // A row can be bold through the paint's fake-bold flag or through a bold typeface, so
            // both are checked. A null typeface counts as bold only when the paint flag is set.
            boolean bold = subject.getPaint().isFakeBoldText() || face != null && (face.getStyle() & Typeface.BOLD) != 0;
            rows.add(((TextView) row.findViewById(R.id.txtMailboxMessageItemFrom)).getText() + ": " + subject.getText() + (bold ? " *" : ""));
        }
        return rows;
    }

    /** Taps a row; the message opens in its own screen. */
    static MessageViewActivity open(MailboxActivity mailbox, int position) {
        // With no view passed, the click still reaches the list's item-click listener for that
        // position, and the position doubles as the id.
        mailbox.listView.performItemClick(null, position, position);
        return Screens.next();
    }

    @Test
    public void foldersListTheirMessagesAndADeletedMessageIsGone() {
        MailboxActivity mailbox = openMailbox("ana");
        // This user's folder 0 holds two messages, and only the second is unread.
        assertEquals(List.of("Office: Timetable", "Teacher: Welcome *"), rows(mailbox));
        assertTrue(rows(folder(mailbox, 1)).contains("Ana Petrovic: Question about task 2"));
        assertEquals(List.of("School: Exam period opens"), rows(folder(mailbox, 2)));
        assertEquals(List.of("Milan Ilic: Last term's results"), rows(folder(mailbox, 3)));

        MessageViewActivity message = open(mailbox, 0);
        // Delete first asks for confirmation, and the negative button cancels it, so the screen
        // must stay open.
        message.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg_view_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(message.isFinishing());
        message.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg_view_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(message::isFinishing);
        // The confirmed delete finishes the message screen with result code 16.
        assertEquals(16, shadowOf(message).getResultCode());
        // The result is handed back by hand: the mailbox's own started-for-result intent is
        // returned with code 16, so its result handling runs.
        shadowOf(mailbox).receiveResult(shadowOf(mailbox).getNextStartedActivityForResult().intent, 16, null);
        // The folder's only message is gone, so the adapter empties and the empty notice shows.
        // Reselecting folder 3 then confirms the server no longer lists it.
        Screens.waitFor(() -> mailbox.mailboxAdapter.getCount() == 0);
        assertTrue(mailbox.emptyNotice.isShown());
        assertTrue(rows(folder(mailbox, 3)).isEmpty());
    }

    @Test
    public void anOpenedMessageShowsItsSenderTextAndAttachmentCountsAsReadAndIsAnsweredToItsSender() {
        MailboxActivity mailbox = openMailbox("ivan");
        assertEquals(List.of("Jelena Savic: Notes for lesson 3 *"), rows(mailbox));
        MessageViewActivity message = open(mailbox, 0);
        TextView content = message.findViewById(R.id.txtMessageViewContent);
        // The message text is filled in after the screen opens, so the test waits for it before
        // reading the views.
        Screens.waitFor(() -> content.getText().length() > 0);
        assertEquals("Jelena Savic", ((TextView) message.findViewById(R.id.txtMessageViewFullName)).getText().toString());
        assertEquals("Notes for lesson 3", ((TextView) message.findViewById(R.id.txtMessageViewSubject)).getText().toString());
        assertEquals("Read the notes before Monday: lesson3-notes.pdf", content.getText().toString());
        // The file name in the text carries a URLSpan whose target is the attachment's download
        // address.
        URLSpan[] links = ((android.text.Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://downloads.example/messages/lesson3-notes.pdf", links[0].getURL());
        // A received message shows the answer button bar, and the last test checks that a sent
        // message hides it.
        assertTrue(message.findViewById(R.id.layoutMessageViewBtnbar).isShown());

        // Back sets result code 17, which is delivered to the mailbox the same way as the delete's
        // result. After that the row shows without its unread mark.
        message.onBackPressed();
        assertEquals(17, shadowOf(message).getResultCode());
        shadowOf(mailbox).receiveResult(shadowOf(mailbox).getNextStartedActivityForResult().intent, 17, null);
        Screens.waitFor(() -> mailbox.viewModel.messages == null);
        assertEquals(List.of("Jelena Savic: Notes for lesson 3"), rows(mailbox));

        // Reply opens the compose screen already addressed to the sender, with the subject
        // prefixed by "Re: ".
        open(mailbox, 0).findViewById(R.id.layoutMessageViewReplyBtn).performClick();
        MessageComposeActivity reply = Screens.next();
        assertEquals("Jelena Savic", reply.fromNameView.getText().toString());
        assertEquals("Re: Notes for lesson 3", reply.subjectView.getText().toString());
        reply.contentView.setText("Thank you, I read them.");
        reply.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg_compose_send));
        Screens.waitFor(reply::isFinishing);
        // The reply appears in folder 1 under the replying user's own name, marked unread.
        assertEquals(List.of("Ivan Maric: Re: Notes for lesson 3 *"), rows(folder(mailbox, 1)));
    }

    @Test
    public void aNewMessageNeedsSubjectAndTextAndIsThenInTheSentFolder() {
        MailboxActivity mailbox = openMailbox("ana");
        mailbox.newMessageButton.performClick();
        MessageComposeActivity compose = Screens.next();
        Spinner courses = compose.courseSpinner;
        assertEquals("Java basics", courses.getSelectedItem().toString());
        assertEquals("Milan Ilic", compose.teacherSpinner.getSelectedItem().toString());
        courses.setSelection(1);
        Screens.waitFor(() -> "Jelena Savic".equals(String.valueOf(compose.teacherSpinner.getSelectedItem())));
        compose.contentView.setText("Can we go over joins again?");
        // Sending with text but no subject shows an alert asking for the subject instead of
        // sending.
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg_compose_send));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(compose.getString(R.string.msg_compose_subject_required), shadowOf(alert).getMessage().toString());
        assertNull(new ViewModelProvider(compose).get(MailboxViewModel.class).deleteResult);

        compose.subjectView.setText("Joins");
        // The time is captured just before sending, to compare with the row's time below.
        String sentAt = new SimpleDateFormat("HH:mm").format(new Date());
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg_compose_send));
        // The sending toast shows at once, and the screen finishes only later.
        assertEquals(compose.getString(R.string.msg_compose_sending), ShadowToast.getTextOfLatestToast());
        Screens.waitFor(compose::isFinishing);
        // Folder 1 lists the new message first, unread, above the earlier one.
        assertEquals(List.of("Ana Petrovic: Joins *", "Ana Petrovic: Question about task 2"), rows(folder(mailbox, 1)));
        // sent today: the list shows the time it was sent
        String time = ((TextView) mailbox.mailboxAdapter.getView(0, null, mailbox.listView).findViewById(R.id.txtMailboxMessageItemTime)).getText().toString();
        // Times taken before and after the send are both accepted, so the row's HH:mm still
        // matches if a minute boundary passes during the send, for example 10:59 before and 11:00
        // after.
        assertTrue(time, List.of(sentAt, new SimpleDateFormat("HH:mm").format(new Date())).contains(time));
        MessageViewActivity sent = open(mailbox, 0);
        Screens.waitFor(() -> ((TextView) sent.findViewById(R.id.txtMessageViewContent)).length() > 0);
        assertEquals("Can we go over joins again?", ((TextView) sent.findViewById(R.id.txtMessageViewContent)).getText().toString());
        // A message the user sent shows no answer button bar.
        assertFalse(sent.findViewById(R.id.layoutMessageViewBtnbar).isShown());
    }
}
