/*
 * Row click handler that opens an UpdateNoteDialogFragment for the note, passing the note as a
 * Parcelable under "extra_note".
 */
package app.notes;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OpenNoteListener implements View.OnClickListener {
    public final NotesAdapter.NoteViewHolder holder;
    public final Note note;

    public OpenNoteListener(NotesAdapter.NoteViewHolder noteViewHolder, Note note) {
        this.holder = noteViewHolder;
        this.note = note;
    }

    @Override
    public final void onClick(View view) {
        UpdateNoteDialogFragment companion = UpdateNoteDialogFragment.INSTANCE;
        Note note = this.note;
        Intrinsics.checkNotNullParameter(note, "note");
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_note", note);
        UpdateNoteDialogFragment updateNoteDialogFragment = new UpdateNoteDialogFragment();
        updateNoteDialogFragment.setArguments(bundle);
        // The dialog is shown through the holder's fragment manager, the one the adapter was built
        // with, under UpdateNoteDialogFragment.TAG.
        updateNoteDialogFragment.show(this.holder.fragmentManager, UpdateNoteDialogFragment.TAG);
    }
}
