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
        // The delete request starts with the note id. The row leaves the list at once, without
        // waiting for the task.
        new DeleteNoteTask(context).execute(new Integer[]{Integer.valueOf(this.note.getId())});
        // Removal goes by the note object, while the position passed on is the one captured when
        // the row was bound.
        this.adapter.notes.remove(this.note);
        this.adapter.notifyItemRemoved(this.position);
    }
}
