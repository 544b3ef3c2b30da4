/*
 * Handles the two buttons of the add-note dialog, choosing what to do from the action code given
 * at construction. Action 0 sends the typed text to the server through AddNoteTask, posts a
 * NoteEditedEvent with that text on the default EventBus and closes the dialog. Action 1 only
 * closes the dialog. The target must be an AddNoteDialogFragment whose view already exists,
 * because the text is read through its findCachedViewById.
 */
package app.notes;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class AddNoteClickListener implements View.OnClickListener {
    /**
     * 0 selects save and 1 selects cancel, as wired up in AddNoteDialogFragment.onViewCreated.
     */
    public final int action;
    /**
     * Always an AddNoteDialogFragment in practice; every branch casts it to that type, so any
     * other object makes the click throw ClassCastException.
     */
    public final Object target;

    public AddNoteClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            EditText editText = (EditText) ((AddNoteDialogFragment) this.target).findCachedViewById(R.id.noteEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "noteEditText");
            Editable text = editText.getText();
            Intrinsics.checkNotNullExpressionValue(text, "noteEditText.text");
            // When the text is blank nothing is sent and the dialog stays open.
            if (!kotlin.text.StringsKt.isBlank(text)) {
                EditText editText2 = (EditText) ((AddNoteDialogFragment) this.target).findCachedViewById(R.id.noteEditText);
                Intrinsics.checkNotNullExpressionValue(editText2, "noteEditText");
                String obj = editText2.getText().toString();
                Context context = ((AddNoteDialogFragment) this.target).getContext();
                Intrinsics.checkNotNull(context);
                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                // The event and dismiss below do not depend on how the task ends. A failed
                // connection is only reported afterwards, as a toast from
                // AddNoteTask.onPostExecute.
                new AddNoteTask(context, ((AddNoteDialogFragment) this.target).unitHistoryId, obj).execute(new Void[0]);
                EventBus.getDefault().post(new AddNoteDialogFragment.NoteEditedEvent(obj));
                ((AddNoteDialogFragment) this.target).dismiss();
            }
        } else if (i == 1) {
            ((AddNoteDialogFragment) this.target).dismiss();
        } else {
            throw null;
        }
    }
}
