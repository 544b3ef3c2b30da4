/*
 * Handles the save and cancel buttons of the edit-note dialog, choosing what to do from the action
 * code. Save (0) with non-blank text writes the new text into the fragment's Note, starts
 * UpdateNoteTask with that note, dismisses the dialog and posts a NoteEvent with the note's id.
 * Cancel (1) only dismisses the dialog. The target must be an UpdateNoteDialogFragment whose view
 * exists.
 */
package app.notes;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class UpdateNoteClickListener implements View.OnClickListener {
    /**
     * 0 selects save and 1 selects cancel, as wired up in UpdateNoteDialogFragment.onViewCreated.
     */
    public final int action;
    public final Object target;

    public UpdateNoteClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            EditText editText = (EditText) ((UpdateNoteDialogFragment) this.target).findCachedViewById(R.id.noteEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "noteEditText");
            Editable text = editText.getText();
            Intrinsics.checkNotNullExpressionValue(text, "noteEditText.text");
            // When the text is blank nothing is saved and the dialog stays open.
            if (!kotlin.text.StringsKt.isBlank(text)) {
                // getNote returns the fragment's lazily read Note, the same object on every call.
                // So the setContent below changes the very note that is then handed to the task.
                Note note = UpdateNoteDialogFragment.getNote((UpdateNoteDialogFragment) this.target);
                EditText editText2 = (EditText) ((UpdateNoteDialogFragment) this.target).findCachedViewById(R.id.noteEditText);
                Intrinsics.checkNotNullExpressionValue(editText2, "noteEditText");
                note.setContent(editText2.getText().toString());
                Context context = ((UpdateNoteDialogFragment) this.target).getContext();
                Intrinsics.checkNotNull(context);
                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                Note note2 = UpdateNoteDialogFragment.getNote((UpdateNoteDialogFragment) this.target);
                Intrinsics.checkNotNullExpressionValue(note2, "note");
                // The task receives the note with its new content already set, because setContent
                // ran on this same object above.
                new UpdateNoteTask(context, note2).execute(new Void[0]);
                ((UpdateNoteDialogFragment) this.target).dismiss();
                // Unlike the add flow, this event is posted after dismiss() and carries only the note id,
                // not the text.
                EventBus.getDefault().post(new NoteEvent(UpdateNoteDialogFragment.getNote((UpdateNoteDialogFragment) this.target).getId()));
            }
        } else if (i == 1) {
            ((UpdateNoteDialogFragment) this.target).dismiss();
        } else {
            throw null;
        }
    }
}
