/*
 * Shows a dialog where the user writes a note for one unit history entry, prefilled from the
 * fragment arguments. onCreate reads the id and the starting text from the arguments, and
 * onCreateView inflates the layout. onViewCreated then fills the text field, changes the window's
 * keyboard mode as the field gains or loses focus, and gives both buttons to AddNoteClickListener
 * with this fragment as target. Views are found through findCachedViewById, whose cache only lasts
 * as long as the fragment's view and is emptied in onDestroyView.
 */
package app.notes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selmetec.itacademy.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AddNoteDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final String TAG;
    /**
     * Starting text of the field. It is never null, because onCreate falls back to an empty string
     * when the argument is missing.
     */
    public String note = "";
    /**
     * Sent with the new note by AddNoteClickListener. It stays 0 when there are no arguments or no
     * id in them.
     */
    public int unitHistoryId;
    /**
     * Maps view ids to the views already found. findCachedViewById creates it on first use, and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    static {
        String name = AddNoteDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(name, "AddNoteDialogFragment::class.java.simpleName");
        TAG = name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Emptying the cache drops views of the destroyed layout, so a recreated view gets
            // fresh lookups instead of stale references.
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        int i = 0;
        if (bundle2 != null) {
            // Bundle.getInt returns 0 for a missing key, which matches the default used when there
            // are no arguments at all.
            i = bundle2.getInt("extra_unit_history_id");
        }
        this.unitHistoryId = i;
        Bundle bundle3 = getArguments();
        // A missing bundle and a missing key both give null here. The next line turns that into an
        // empty string.
        String string = bundle3 == null ? null : bundle3.getString("extra_note");
        this.note = string == null ? "" : string;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dialog_fragment_add_note, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((EditText) findCachedViewById(R.id.noteEditText)).setText(this.note);
        final EditText editText = (EditText) findCachedViewById(R.id.noteEditText);
        Intrinsics.checkNotNullExpressionValue(editText, "noteEditText");
        // The window's soft input mode changes as focus moves: one mode while the field has focus
        // and another once it loses focus. The dialog and its window are each checked for null,
        // and the step is skipped if either is missing.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                if (z) {
                    // Make the dialog window focusable for input so the keyboard can be shown
                    Dialog dialog = AddNoteDialogFragment.this.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.clearFlags(131080);
                        }
                    }
                    Dialog dialog2 = AddNoteDialogFragment.this.getDialog();
                    if (dialog2 != null) {
                        Window window2 = dialog2.getWindow();
                        if (window2 != null) {
                            window2.setSoftInputMode(4);
                        }
                    }
                } else {
                    Dialog dialog4 = AddNoteDialogFragment.this.getDialog();
                    if (dialog4 != null) {
                        Window window4 = dialog4.getWindow();
                        if (window4 != null) {
                            window4.setSoftInputMode(2);
                        }
                    }
                }
            }
        });
        ((Button) findCachedViewById(R.id.positiveButton)).setOnClickListener(new AddNoteClickListener(0, this));
        ((Button) findCachedViewById(R.id.negativeButton)).setOnClickListener(new AddNoteClickListener(1, this));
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
            // With no root view, before onCreateView or after the view is gone, the method returns
            // null and caches nothing.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            HashMap hashMap2 = this.viewCache;
            // The result is stored even when findViewById finds nothing. Such a null entry is
            // looked up again on the next call, as above.
            hashMap2.put(Integer.valueOf(i), view);
            return view;
        }
        return view2;
    }

    /**
     * Posted on the default EventBus when the add dialog saves, carrying exactly the text that was
     * sent to the server.
     */
    public static final class NoteEditedEvent {
        public final String note;

        public NoteEditedEvent(String str) {
            Intrinsics.checkNotNullParameter(str, "note");
            this.note = str;
        }
    }
}
