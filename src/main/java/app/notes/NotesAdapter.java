/*
 * RecyclerView adapter over a mutable list of Note objects, which the fragment fills. Each row
 * shows the course, module and unit names and the note text. On bind, an OpenNoteListener is
 * attached to the row and a DeleteNoteListener to its delete button, and both work back through
 * this adapter or its fragment manager. The list is a public field, so callers change it and then
 * call the notify methods themselves.
 */
package app.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NotesAdapter extends RecyclerView.Adapter {
    /**
     * Handed to every view holder so that OpenNoteListener can show the edit dialog from a row.
     */
    public final FragmentManager fragmentManager;
    public final ArrayList<Note> notes;

    /**
     * Looks up the delete button once, at creation; the text views are looked up again on each
     * bind.
     */
    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton deleteButton;
        public final FragmentManager fragmentManager;

        public NoteViewHolder(View view, FragmentManager fragmentManager) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            this.fragmentManager = fragmentManager;
            View findViewById = view.findViewById(R.id.deleteImageButton);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.deleteImageButton)");
            this.deleteButton = (ImageButton) findViewById;
        }
    }

    public NotesAdapter(ArrayList<Note> arrayList, FragmentManager fragmentManager, int i) {
        // Bit 0 of i asks for a fresh empty list in place of arrayList. NotesAdapter(null, fm, 1)
        // gives 1 & 1 = 1 and so a new list; with i = 0 the given list is used and must not be
        // null.
        if ((i & 1) != 0) {
            arrayList = new ArrayList<>();
        }
        Intrinsics.checkNotNullParameter(arrayList, "notes");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.notes = arrayList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(noteViewHolder, "holder");
        Note note = this.notes.get(i);
        Intrinsics.checkNotNullExpressionValue(note, "notes[position]");
        Note boundNote = note;
        Intrinsics.checkNotNullParameter(boundNote, "note");
        View view = noteViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.courseNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "courseNameTextView");
        textView.setText(boundNote.getCourseName());
        TextView textView2 = (TextView) view.findViewById(R.id.moduleNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "moduleNameTextView");
        textView2.setText(boundNote.getModuleName());
        TextView textView3 = (TextView) view.findViewById(R.id.unitNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView3, "unitNameTextView");
        textView3.setText(boundNote.getUnitName());
        TextView textView4 = (TextView) view.findViewById(R.id.contentTextView);
        Intrinsics.checkNotNullExpressionValue(textView4, "contentTextView");
        textView4.setText(boundNote.getContent());
        // Listeners are replaced on every bind, so a recycled row acts on the note it now shows,
        // not on the one it showed before.
        noteViewHolder.itemView.setOnClickListener(new OpenNoteListener(noteViewHolder, boundNote));
        // i is the position at bind time; the listener finds the note's index again when clicked.
        noteViewHolder.deleteButton.setOnClickListener(new DeleteNoteListener(this, boundNote, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "root");
        // The view type argument is not used, because every row inflates item_note.
        View itemView = LayoutUtils.inflateLayout(viewGroup, R.layout.item_note, viewGroup, false, "LayoutInflater.from(root\u2026t.item_note, root, false)");
        FragmentManager fragmentManager = this.fragmentManager;
        return new NoteViewHolder(itemView, fragmentManager);
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }
}
