/*
 * Walks ana's homework: the list from its tile, one homework with a refused short answer, a file
 * picked through the system picker, attached and removed, the real answer sent, a comment refused
 * and then added, the homework read again, and the list switched to past homework. PickedFile
 * stands in for the device's file manager under the authority picked.files. The content resolver
 * is also given the bytes for the one picked URI, so opening it yields the file's content.
 * fragment casts whatever sits in fragment_container to the type the caller's variable asks for.
 */
package com.selmetec.dls.features.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.homework.api.ChooseFileDialog;
import app.homework.api.HomeworkCommentsFragment;
import app.homework.api.HomeworkFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Homework, from its tile on the main screen: the list and its periods, one homework, a file handed in and taken back, the answer sent, a comment. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends JobTest {
    /** The file a user picks in the device's file manager. */
    public static class PickedFile extends ContentProvider {
        /**
         * Returning true marks the provider as started.
         */
        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The app reads a picked file's name and size from these columns; each query answers
            // one row whatever projection, selection or sort it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name", "_size"});
            cursor.addRow(new Object[] {uri.getLastPathSegment(), 12});
            return cursor;
        }

        @Override public String getType(Uri uri) {
            // Every URI reports as plain text.
            return "text/plain";
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing: insert answers null and the other two
            // answer 0 rows.
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static <T extends Fragment> T fragment(FragmentActivity screen) {
        // The cast is unchecked, so a fragment of another type only fails with a
        // ClassCastException where the caller assigns it.
        return (T) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aHomeworksFileAnswerAndCommentAfterATooShortAnswerIsRefusedAndPastHomeworkIsListed() {
        // Registers the provider under the picked URI's authority, so the content resolver sends
        // the app's queries for that URI to PickedFile.
        Robolectric.setupContentProvider(PickedFile.class, "picked.files");
        Uri picked = Uri.parse("content://picked.files/loops.txt");
        // Opening the picked URI yields these 12 bytes.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream("for (;;) {}\n".getBytes(StandardCharsets.UTF_8)));

        MainActivity main = Screens.logIn("ana", "ana-pass");
        HomeworkListActivity list = Screens.fromTile(main, 108);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only the current homework is listed at first, so exactly one row is expected.
        Screens.waitFor(() -> rows.getChildCount() == 1);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Current homework", "Java basics", "Milan Ilic", "Loops", "Not completed")));
        rows.getChildAt(0).performClick();

        HomeworkActivity screen = Screens.next();
        HomeworkFragment homework = fragment(screen);
        Screens.waitFor(() -> homework.homework != null);
        assertEquals("Write a loop that prints the numbers 1 to 10.", homework.questionText.getText().toString());
        // " for " is too short, so sending is refused with an error on the field.
        homework.answerEdit.setText(" for ");
        homework.sendButton.performClick();
        assertEquals(screen.getString(R.string.homework_answer_validation_message), homework.answerEdit.getError().toString());

        homework.chooseFileButton.performClick();
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(ChooseFileDialog.LOG_TAG) != null);
        ChooseFileDialog dialog = (ChooseFileDialog) screen.getSupportFragmentManager().findFragmentByTag(ChooseFileDialog.LOG_TAG);
        dialog.fileManagerButton.performClick();
        // The file manager button asks for content with a request for result, which the test
        // answers itself.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The result carries the picked URI, as if the user had chosen the file.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.waitFor(() -> homework.attachment != null);
        assertEquals(View.VISIBLE, homework.removeAttachmentButton.getVisibility());
        // The name shown is the display name from PickedFile's query.
        assertEquals("loops.txt", homework.answerAttachmentText.getText().toString());
        // Removing the attachment brings the choose button back and clears the file's name.
        homework.removeAttachmentButton.performClick();
        Screens.waitFor(() -> homework.chooseFileButton.getVisibility() == View.VISIBLE);
        assertEquals("", homework.answerAttachmentText.getText().toString());

        homework.answerEdit.setText("for (int i = 1; i <= 10; i++) System.out.println(i);");
        homework.sendButton.performClick();
        // Once the answer is sent, the send button is hidden and the answer can no longer be
        // edited.
        Screens.waitFor(() -> homework.sendButton.getVisibility() == View.GONE);
        assertFalse(homework.answerEdit.isEnabled());

        homework.commentsButton.performClick();
        HomeworkCommentsActivity comments = Screens.next();
        HomeworkCommentsFragment thread = fragment(comments);
        EditText comment = thread.commentEditText;
        // " a " is too short for a comment and gets the validation error.
        comment.setText(" a ");
        thread.sendButton.performClick();
        assertEquals(comments.getString(R.string.homework_comment_validation_message), comment.getError().toString());
        comment.setText("Sent, please check.");
        thread.sendButton.performClick();
        ListView shown = thread.commentsList;
        // The homework already has the teacher's comment, so the list holds 2 once the new one
        // arrives; the wait also needs both rows drawn before their texts are read.
        Screens.waitFor(() -> shown.getAdapter().getCount() == 2 && shown.getChildCount() == 2);
        texts = Screens.texts(comments);
        assertTrue(texts.toString(), texts.containsAll(List.of("Use a for loop.", "Sent, please check.")));

        // the next read: handed in, with its answer and both comments
        HomeworkActivity.start(comments, "HW-1");
        HomeworkActivity again = Screens.next();
        HomeworkFragment read = fragment(again);
        Screens.waitFor(() -> read.homework != null);
        // Read again, the homework is handed in with the sent answer and both comments, and
        // sending is no longer offered.
        assertTrue(read.homework.isCompleted);
        assertEquals("for (int i = 1; i <= 10; i++) System.out.println(i);", read.homework.answer);
        assertEquals(2, read.homework.getCommentsCount());
        assertEquals(View.GONE, read.sendButton.getVisibility());
        // its file was removed: a tap on the answer file's name does nothing
        read.answerAttachmentText.performClick();

        // past homework, chosen in the list's spinner, is asked for: the one handed in now, and an earlier one
        ((Spinner) list.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 asks for past homework: the one handed in now and an earlier one.
        Screens.waitFor(() -> Screens.texts(list).containsAll(List.of("Loops", "Tables")));
    }
}
