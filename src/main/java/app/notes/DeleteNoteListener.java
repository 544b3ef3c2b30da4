/*
 * Click handler for a row's delete button. It starts a DeleteNoteTask with the note's id and
 * removes the note's row from the adapter at once, without waiting for the task to finish.
 */
package app.notes;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteNoteListener implements View.OnClickListener {
    public final NotesAdapter adapter;
    public final Note note;
    public final int position;

    public DeleteNoteListener(NotesAdapter notesAdapter, Note note, int i) {
        this.adapter = notesAdapter;
        this.note = note;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        new DeleteNoteTask(context).execute(new Integer[]{Integer.valueOf(this.note.getId())});
        // Removal goes by the note object, and the position passed on is the note's current index
        // in the list.
        int index = this.adapter.notes.indexOf(this.note);
        // index is -1 when the note is no longer in the list, for example on a second click after
        // removal, and the list is then left unchanged.
        if (index >= 0) {
            this.adapter.notes.remove(this.note);
            this.adapter.notifyItemRemoved(index);
        }
    }
}
