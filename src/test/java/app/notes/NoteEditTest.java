package app.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing a note in its dialog: the new text is kept and the notes list is told which note changed. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {
  public Integer changedNoteId;

  @Subscribe
  public void onNoteChanged(NoteEvent event) {
    changedNoteId = event.noteId;
  }

  private UpdateNoteDialogFragment showDialog(Note note) {
    org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    AppCompatActivity activity = controller.get();
    activity.setTheme(R.style.AppTheme);
    controller.setup();
    Bundle arguments = new Bundle();
    arguments.putParcelable("extra_note", note);
    UpdateNoteDialogFragment dialog = new UpdateNoteDialogFragment();
    dialog.setArguments(arguments);
    dialog.show(activity.getSupportFragmentManager(), UpdateNoteDialogFragment.TAG);
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  @Test
  public void savingTheEditedTextUpdatesTheNoteAndClosesTheDialog() {
    EventBus.getDefault().register(this);
    try {
      UpdateNoteDialogFragment dialog = showDialog(new Note(5, 7, "Java", "Basics", "Loops", "old"));
      EditText editText = (EditText) dialog.findCachedViewById(R.id.noteEditText);
      assertEquals("old", editText.getText().toString());
      editText.setText("new text");
      dialog.findCachedViewById(R.id.positiveButton).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("new text", UpdateNoteDialogFragment.getNote(dialog).getContent());
      assertEquals(Integer.valueOf(5), changedNoteId);
      assertFalse(dialog.isAdded());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }

  @Test
  public void aBlankTextIsNotSavedAndTheDialogStaysOpen() {
    EventBus.getDefault().register(this);
    try {
      UpdateNoteDialogFragment dialog = showDialog(new Note(5, 7, "Java", "Basics", "Loops", "old"));
      ((EditText) dialog.findCachedViewById(R.id.noteEditText)).setText("   ");
      dialog.findCachedViewById(R.id.positiveButton).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(changedNoteId);
      assertEquals("old", UpdateNoteDialogFragment.getNote(dialog).getContent());
      assertTrue(dialog.isAdded());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
