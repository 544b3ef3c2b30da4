/*
 * Shows a dialog for editing an existing note passed in the arguments under extra_note. The Note
 * is read once, on first use, through a lazy value that onViewCreated and UpdateNoteClickListener
 * both reach, the latter through getNote. The arguments must hold a Note by then, or the read
 * throws. onViewCreated fills the field with the note's content and puts the cursor at its end,
 * changes the window's keyboard mode on focus changes, and gives both buttons to
 * UpdateNoteClickListener. Views come from a per-id cache that onDestroyView empties.
 */
package app.notes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateNoteDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final String TAG;
    public static final UpdateNoteDialogFragment INSTANCE = null;
    /**
     * The arguments are read only at the first getValue, not when the fragment is constructed. The
     * Note found then is kept and returned on every later call.
     */
    public final kotlin.Lazy lazyNote = kotlin.LazyKt.lazy(new NoteInitializer());
    /**
     * Maps view ids to the views already found. findCachedViewById creates it on first use, and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    // Reads the note passed in the fragment arguments.
    public final class NoteInitializer extends kotlin.jvm.internal.Lambda<Note> implements kotlin.jvm.functions.Function0<Note> {
        public NoteInitializer() {
            super(0);
        }

        @Override
        public Note invoke() {
            // The arguments and the note inside them must both be present; if either is missing,
            // checkNotNull throws.
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            Parcelable parcelable = bundle.getParcelable("extra_note");
            Intrinsics.checkNotNull(parcelable);
            // The cast assumes the parcelable under extra_note is a Note; any other type throws
            // ClassCastException.
            return (Note) parcelable;
        }
    }

    static {
        String name = UpdateNoteDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(name, "UpdateNoteDialogFragment::class.java.simpleName");
        TAG = name;
    }

    /**
     * Static accessor used by UpdateNoteClickListener. It returns the same Note on every call for
     * a given fragment.
     */
    public static final Note getNote(UpdateNoteDialogFragment fragment) {
        return (Note) fragment.lazyNote.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Emptying the cache lets a recreated view be looked up afresh, instead of returning
            // views from the old layout.
            hashMap.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(getView());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.create();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dialog_fragment_update_note, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((EditText) findCachedViewById(R.id.noteEditText)).setText(((Note) this.lazyNote.getValue()).getContent(), TextView.BufferType.EDITABLE);
        EditText editText = (EditText) findCachedViewById(R.id.noteEditText);
        EditText editText2 = (EditText) findCachedViewById(R.id.noteEditText);
        Intrinsics.checkNotNullExpressionValue(editText2, "noteEditText");
        // Moves the cursor after the last character, so typing continues the existing text. For
        // content of 12 characters, the selection is set to 12.
        editText.setSelection(editText2.getText().length());
        final EditText editText3 = (EditText) findCachedViewById(R.id.noteEditText);
        Intrinsics.checkNotNullExpressionValue(editText3, "noteEditText");
        // The dialog and its window are each checked for null in every branch, and the step is
        // skipped if either is missing.
        editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                if (z) {
                    // Make the dialog window focusable for input so the keyboard can be shown
                    Dialog dialog = UpdateNoteDialogFragment.this.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.clearFlags(131080);
                        }
                    }
                    Dialog dialog2 = UpdateNoteDialogFragment.this.getDialog();
                    if (dialog2 != null) {
                        Window window2 = dialog2.getWindow();
                        if (window2 != null) {
                            window2.setSoftInputMode(4);
                        }
                    }
                } else {
                    Dialog dialog4 = UpdateNoteDialogFragment.this.getDialog();
                    if (dialog4 != null) {
                        Window window4 = dialog4.getWindow();
                        if (window4 != null) {
                            window4.setSoftInputMode(2);
                        }
                    }
                }
            }
        });
        ((Button) findCachedViewById(R.id.positiveButton)).setOnClickListener(new UpdateNoteClickListener(0, this));
        ((Button) findCachedViewById(R.id.negativeButton)).setOnClickListener(new UpdateNoteClickListener(1, this));
    }

    // Looks up a view in the fragment's root view, caching the result per id.
    public View findCachedViewById(int i) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view2 = (View) hashMap.get(Integer.valueOf(i));
        // A miss, including an id cached earlier with a null result, leads to a new lookup in the
        // root view.
        if (view2 == null) {
            View root = this.getView();
            // With no root view, the method returns null and caches nothing.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            HashMap hashMap2 = this.viewCache;
            // The result is stored even when it is null. The next call then sees null and looks
            // the id up again.
            hashMap2.put(Integer.valueOf(i), view);
            return view;
        }
        return view2;
    }
}
