/*
 * Lists duty notes, one row per note with its text and edit and delete buttons. The list of notes
 * is read when a row is bound, and the dialog that owns the adapter changes it directly and then
 * calls the matching notify method. Each bind gives the buttons new listeners that hold that row's
 * note, so a recycled row does not act on the note it showed before.
 */
package app.dradetra;

import app.util.LayoutUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ActionClickListener;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DutyNotesAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable: the dialog appends, replaces and removes notes here by index.
     */
    public final ArrayList<DutyNote> notes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DutyNoteViewHolder dutyNoteViewHolder = (DutyNoteViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(dutyNoteViewHolder, "holder");
        Intrinsics.checkNotNullExpressionValue(this.notes.get(position), "dutyNotes[position]");
        DutyNote dutyNote = (DutyNote) this.notes.get(position);
        Intrinsics.checkNotNullParameter(dutyNote, "dutyNote");
        View view = dutyNoteViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.dutyNoteTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "dutyNoteTextView");
        textView.setText(dutyNote.getNoteText());
        ((ImageButton) view.findViewById(R.id.editDutyNoteImageButton)).setOnClickListener(new ActionClickListener(0, dutyNote));
        ((ImageButton) view.findViewById(R.id.deleteDutyNoteImageButton)).setOnClickListener(new ActionClickListener(1, dutyNote));
    }

    @Override
    public DutyNoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "root");
        // Inflates the note row without attaching it to the parent, because the RecyclerView
        // attaches it.
        return new DutyNoteViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_duty_note, viewGroup, false, "LayoutInflater.from(root…m_duty_note, root, false)"));
    }

    public DutyNotesAdapter() {
        this(new ArrayList<DutyNote>());
    }

    public static final class DutyNoteViewHolder extends RecyclerView.ViewHolder {
        public DutyNoteViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    /**
     * The list must not be null, or the check throws.
     */
    private DutyNotesAdapter(ArrayList<DutyNote> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "dutyNotes");
        this.notes = arrayList;
    }

    /**
     * The given list is used when supplied. Flag bit 1 with no list creates an empty list.
     */
    public DutyNotesAdapter(ArrayList arrayList, int flags) {
        this((flags & 1) != 0 && arrayList == null ? new ArrayList<DutyNote>() : arrayList);
    }
}
