package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    static NotesFragment notes(NotesActivity screen) {
        NotesFragment fragment = (NotesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> fragment.getAdapter().getItemCount() > 0);
        return fragment;
    }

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
        Drawer.row(list, 0);
        assertEquals(List.of("Java basics", "2", "Databases", "1"), Screens.texts(courses));

        Drawer.row(list, 0).performClick();
        NotesActivity java = Screens.next();
        assertEquals(List.of("Java basics", "Basics", "Loops", "A for loop counts, a while loop waits",
                "Java basics", "Objects", "Classes", "A class is a blueprint"), texts(java));

        // a new note on the unit "Classes"; an empty one is not sent
        AddNoteDialogFragment add = new AddNoteDialogFragment();
        Bundle unit = new Bundle();
        unit.putInt("extra_unit_history_id", 102);
        add.setArguments(unit);
        add.show(java.getSupportFragmentManager(), AddNoteDialogFragment.TAG);
        Screens.waitFor(() -> add.getView() != null);
        ((EditText) add.findCachedViewById(R.id.noteEditText)).setText(" ");
        add.findCachedViewById(R.id.positiveButton).performClick();
        assertTrue(add.isAdded());
        ((EditText) add.findCachedViewById(R.id.noteEditText)).setText("Fields keep state");
        add.findCachedViewById(R.id.positiveButton).performClick();
        Drawer.settle();
        assertFalse(add.isAdded());

        // the first note edited: a blank text keeps the dialog open, a new one is saved
        NotesFragment fragment = notes(java);
        Drawer.row(fragment.getView().findViewById(R.id.recyclerView), 0).performClick();
        Screens.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(UpdateNoteDialogFragment.TAG) != null);
        UpdateNoteDialogFragment edit = (UpdateNoteDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(UpdateNoteDialogFragment.TAG);
        Screens.waitFor(() -> edit.getView() != null);
        EditText text = (EditText) edit.findCachedViewById(R.id.noteEditText);
        assertEquals("A for loop counts, a while loop waits", text.getText().toString());
        text.setText("   ");
        edit.findCachedViewById(R.id.positiveButton).performClick();
        assertTrue(edit.isAdded());
        text.setText("Loops repeat");
        edit.findCachedViewById(R.id.positiveButton).performClick();
        Screens.waitFor(() -> !edit.isAdded());
        assertTrue(texts(java).contains("Loops repeat"));

        // the second note deleted
        Drawer.row(fragment.getView().findViewById(R.id.recyclerView), 1).findViewById(R.id.deleteImageButton).performClick();
        Drawer.settle();

        // what the stand-in kept, read again
        NotesActivity again = Robolectric.buildActivity(NotesActivity.class, java.getIntent()).setup().get();
        assertEquals(List.of("Java basics", "Basics", "Loops", "Loops repeat",
                "Java basics", "Objects", "Classes", "Fields keep state"), texts(again));
    }
}
