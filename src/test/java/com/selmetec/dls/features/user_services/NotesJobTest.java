/*
 * Tests notes end to end: the courses with their note counts, a course's notes, and a note edited,
 * added and deleted. After each change a fresh NotesActivity is built from the same intent, so the
 * asserted texts come from what was saved, not from the old screen's state. Blank text is rejected
 * by both the edit and add dialogs.
 */
package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.notes.AddNoteDialogFragment;
import app.notes.CourseNotesFragment;
import app.notes.NotesFragment;
import app.notes.UpdateNoteDialogFragment;

import com.selmetec.dls.features.user_services.notes.NoteCoursesActivity;
import com.selmetec.dls.features.user_services.notes.NotesActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Notes: the courses with notes, a course's notes, and a note added, edited and deleted, each kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest extends JobTest {
    /**
     * Waits for at least one note, so callers never read an empty list that is still loading.
     */
    static NotesFragment notes(NotesActivity screen) {
        NotesFragment fragment = (NotesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> fragment.getAdapter().getItemCount() > 0);
        return fragment;
    }

    /**
     * Laying out row 0 makes every visible row exist before the texts are gathered; the returned
     * view is not used.
     */
    static List<String> texts(NotesActivity screen) {
        Drawer.row(notes(screen).getView().findViewById(R.id.recyclerView), 0);
        return Screens.texts(screen);
    }

    @Test
    public void notesAreListedByCourseAddedEditedAndDeleted() throws Exception {
        NoteCoursesActivity courses = Drawer.open("ana", "ana-pass", R.id.notes_item);
        CourseNotesFragment courseList = (CourseNotesFragment) courses.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> courseList.adapter.getItemCount() == 2);
        RecyclerView list = courseList.getView().findViewById(R.id.recyclerView);
        // Laid out for its side effect only, so the course titles and counts appear in the texts.
        Drawer.row(list, 0);
        // Each course shows its title followed by its note count: 2 and then 1.
        assertEquals(List.of("Java basics", "2", "Databases", "1"), Screens.texts(courses));

        Drawer.row(list, 0).performClick();
        NotesActivity java = Screens.next();
        // Each note contributes four texts in a fixed order, so two notes give eight.
        assertEquals(List.of("Java basics", "Getting started", "Installing the JDK", "Use the installer, not the archive.",
                "Java basics", "Types and variables", "Primitive types", "An int holds whole numbers"), texts(java));

        // the second note edited: a blank text keeps the dialog open, a new one is saved
        NotesFragment fragment = notes(java);
        // Position 1 is the second note, whose text is edited below.
        Drawer.row(fragment.getView().findViewById(R.id.recyclerView), 1).performClick();
        Screens.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(UpdateNoteDialogFragment.TAG) != null);
        UpdateNoteDialogFragment edit = (UpdateNoteDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(UpdateNoteDialogFragment.TAG);
        Screens.waitFor(() -> edit.getView() != null);
        EditText text = (EditText) edit.findCachedViewById(R.id.noteEditText);
        assertEquals("An int holds whole numbers", text.getText().toString());
        // The cached view and the dialog's own view are the same object, so editing one edits what
        // the dialog saves.
        assertSame(text, edit.requireDialog().findViewById(R.id.noteEditText));
        text.setText("   ");
        // Text made only of spaces is refused and the dialog stays open.
        edit.findCachedViewById(R.id.positiveButton).performClick();
        assertTrue(edit.isAdded());
        text.setText("An int has 32 bits");
        edit.findCachedViewById(R.id.positiveButton).performClick();
        // A valid text dismisses the dialog once it is saved.
        Screens.waitFor(() -> !edit.isAdded());
        assertTrue(texts(java).contains("An int has 32 bits"));

        // a new note on the unit "Hello world" (nothing in the app shows this dialog: it is shown with the arguments it reads)
        AddNoteDialogFragment add = new AddNoteDialogFragment();
        Bundle unit = new Bundle();
        // The dialog reads the unit from this argument key; 5002 is the unit the new note is
        // attached to.
        unit.putInt("extra_unit_history_id", 5002);
        add.setArguments(unit);
        add.show(java.getSupportFragmentManager(), AddNoteDialogFragment.TAG);
        Screens.waitFor(() -> add.getView() != null);
        ((EditText) add.findCachedViewById(R.id.noteEditText)).setText(" ");
        add.findCachedViewById(R.id.positiveButton).performClick();
        assertTrue(add.isAdded());
        ((EditText) add.findCachedViewById(R.id.noteEditText)).setText("println ends the line");
        add.findCachedViewById(R.id.positiveButton).performClick();
        // The save runs in the background, so the test waits on AsyncTask's serial queue before
        // checking that the dialog closed.
        Drawer.settle();
        assertFalse(add.isAdded());

        // what the stand-in kept, read again; the new note deleted
        NotesActivity again = Robolectric.buildActivity(NotesActivity.class, java.getIntent()).setup().get();
        // Three notes now, twelve texts; the new note is listed last, under its own unit.
        assertEquals(List.of("Java basics", "Getting started", "Installing the JDK", "Use the installer, not the archive.",
                "Java basics", "Types and variables", "Primitive types", "An int has 32 bits",
                "Java basics", "Getting started", "Hello world", "println ends the line"), texts(again));
        // Position 2 is the note just added.
        Drawer.row(notes(again).getView().findViewById(R.id.recyclerView), 2).findViewById(R.id.deleteImageButton).performClick();
        Drawer.settle();
        NotesActivity last = Robolectric.buildActivity(NotesActivity.class, java.getIntent()).setup().get();
        // Eight texts means two notes are left after the delete.
        assertEquals(8, texts(last).size());
        assertFalse(Screens.texts(last).contains("println ends the line"));
    }
}
