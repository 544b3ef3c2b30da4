/*
 * Shows one duty's date and its notes in a dialog. The title is the planned or recommended date, a
 * date picker can move the planned date, and a list shows notes loaded from the server. Lazy
 * fields read the course id, the duty and the changeable flag from the fragment arguments, so the
 * arguments must be set before the view is built. Edit and delete requests come in as EventBus
 * events between registration in onCreateDialog and unregistration in onDismiss. Saving a note
 * sends it through a background task and updates the list at once, and selectedNoteId decides
 * whether the note replaces a row or is added.
 */
package app.dradetra;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader.ResultCallback;

import com.selmetec.itacademy.R;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class DutyNotesDialog extends DialogFragment {

    /**
     * Each lazy value is computed once, on first access, from the fragment arguments; reading one
     * while the arguments are missing throws.
     */
    public final Lazy courseId;
    public final Lazy duty;
    public final Lazy changeable;
    public final Lazy notesAdapter;

    /**
     * Maps a view id to the view found for it; findCachedView fills it and onDestroyView empties
     * it.
     */
    public HashMap viewCache;
    /**
     * Id given to the next saved note: an existing note's id after editNoteSetup, otherwise 0 or a
     * negative value taken from newNoteCounter.
     */
    public int selectedNoteId;

    // Ids handed to newly written notes count downwards.
    public static int newNoteCounter = 0;

    /**
     * Starts loader 0, or reconnects to it, with callbacks that fetch this duty's notes and append
     * them to the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(0, null, new DutyNotesLoaderCallbacks());
    }

    /**
     * Builds the dialog with the fragment's theme; the title is the planned date when the duty is
     * changeable, else the recommended date, and both are stored in seconds, so they are
     * multiplied by 1000 for Date.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        dialog.setTitle(isChangeable() ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(getDuty().plannedDate * 1000L)) : new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(getDuty().recommendedDate * 1000L)));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Registering here lets deleteNote and editNoteSetup receive events; onDismiss
        // unregisters.
        EventBus.getDefault().register(this);
        return dialog;
    }

    /**
     * Looks up each view id once and then reuses the result, and returns null while there is no
     * root view; a lookup that found nothing is tried again on the next call, because a null cache
     * entry falls through to findViewById.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps later calls from returning views from the destroyed hierarchy
        // once a new view is created.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Subscribe
    public final void deleteNote(DeleteNoteEvent deleteNoteEvent) {
        Intrinsics.checkNotNullParameter(deleteNoteEvent, "event");
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "context!!");
        new DeleteDutyNoteTask(context).execute(new Integer[]{Integer.valueOf(((Number) this.courseId.getValue()).intValue()), Integer.valueOf(deleteNoteEvent.note.getNoteId())});
        DutyNotesAdapter adapter = getNotesAdapter();
        DutyNote note = deleteNoteEvent.note;
        // Position of the note with the same id, or -1.
        Iterator<DutyNote> iterator = adapter.notes.iterator();
        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }
            if (iterator.next().getNoteId() == note.getNoteId()) {
                break;
            }
            position++;
        }
        // The row position is found before the removal, because the note's index is gone
        // afterwards; the removal itself goes through DutyNote.equals.
        adapter.notes.remove(note);
        adapter.notifyItemRemoved(position);
    }

    @Subscribe
    public final void editNoteSetup(EditNoteEvent editNoteEvent) {
        Intrinsics.checkNotNullParameter(editNoteEvent, "event");
        ((EditText) findCachedView(R.id.noteEditText)).setText(editNoteEvent.note.getNoteText(), TextView.BufferType.EDITABLE);
        EditText editText = (EditText) findCachedView(R.id.noteEditText);
        EditText editText2 = (EditText) findCachedView(R.id.noteEditText);
        Intrinsics.checkNotNullExpressionValue(editText2, "noteEditText");
        editText.setSelection(editText2.getText().length());
        ((EditText) findCachedView(R.id.noteEditText)).requestFocus();
        this.selectedNoteId = editNoteEvent.note.getNoteId();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        EventBus.getDefault().unregister(this);
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.selectedNoteId = bundle != null ? bundle.getInt("state_note_id", 0) : 0;
        TextView textView = (TextView) findCachedView(R.id.typeAndNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "typeAndNameTextView");
        textView.setText(getDuty().getDisplayTitle());
        final ImageButton imageButton = (ImageButton) findCachedView(R.id.changeDateButton);
        Intrinsics.checkNotNullExpressionValue(imageButton, "changeDateButton");
        // The change-date button appears only for a changeable duty, and GONE also frees its
        // space.
        imageButton.setVisibility(isChangeable() ? View.VISIBLE : View.GONE);
        ((ImageButton) findCachedView(R.id.changeDateButton)).setOnClickListener(new ClickListener(0, this));
        // The calendar starts at the current moment and is shared with the listener below, which
        // overwrites only its date, so the time of day stays from creation.
        final GregorianCalendar gregorianCalendar = new GregorianCalendar();
        DatePicker datePicker = (DatePicker) findCachedView(R.id.datePicker);
        Intrinsics.checkNotNullExpressionValue(datePicker, "datePicker");
        // The minimum is one second before now, so today stays selectable.
        datePicker.setMinDate(gregorianCalendar.getTimeInMillis() - 1000);
        ((DatePicker) findCachedView(R.id.datePicker)).init(gregorianCalendar.get(1), gregorianCalendar.get(2), gregorianCalendar.get(5), new DatePicker.OnDateChangedListener() {
            @Override
            public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                gregorianCalendar.set(year, month, dayOfMonth);
                Context context = DutyNotesDialog.this.getContext();
                Intrinsics.checkNotNull(context);
                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                new DutyDateUpdateTask(context).execute(Integer.valueOf(getCourseId(DutyNotesDialog.this)), DutyNotesDialog.this.getDuty(), Long.valueOf(gregorianCalendar.getTimeInMillis() / 1000));
                // The duty object is updated right after the task starts, so later readers in this
                // process see the new date without waiting for the server.
                DutyNotesDialog.this.getDuty().plannedDate = gregorianCalendar.getTimeInMillis() / 1000;
                EventBus eventBus = EventBus.getDefault();
                int dutyId = DutyNotesDialog.this.getDuty().id;
                eventBus.post(new DutyUpdatedEvent(dutyId));
                Intrinsics.checkNotNullExpressionValue(datePicker, "datePicker");
                datePicker.setVisibility(View.GONE);
                Dialog dialog = DutyNotesDialog.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        DatePicker datePicker2 = (DatePicker) findCachedView(R.id.datePicker);
        Intrinsics.checkNotNullExpressionValue(datePicker2, "datePicker");
        Bundle bundle2 = getArguments();
        Intrinsics.checkNotNull(bundle2);
        // The maximum date comes from extra_end_date, given in seconds; missing arguments throw.
        datePicker2.setMaxDate(bundle2.getLong("extra_end_date") * 1000);
        ((ImageButton) findCachedView(R.id.closeDatePickerImageButton)).setOnClickListener(new ClickListener(1, this));
        ((RecyclerView) findCachedView(R.id.notesRecyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.notesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // This is the same lazy adapter the loader callbacks fill, so notes show whether they
        // arrive before or after it is attached.
        recyclerView.setAdapter(getNotesAdapter());
        ((ImageButton) findCachedView(R.id.saveNoteButton)).setOnClickListener(new ClickListener(2, this));
    }

    /**
     * Only creates the lazy holders; nothing reads the arguments until the first access.
     */
    public DutyNotesDialog() {
        super();
        this.courseId = kotlin.LazyKt.lazy(new CourseIdProvider());
        this.duty = kotlin.LazyKt.lazy(new DutyProvider());
        this.changeable = kotlin.LazyKt.lazy(new ChangeableProvider());
        this.notesAdapter = kotlin.LazyKt.lazy(NotesAdapterInit.INSTANCE);
    }

    public final DutyNotesAdapter getNotesAdapter() {
        return (DutyNotesAdapter) this.notesAdapter.getValue();
    }

    public final boolean isChangeable() {
        return ((Boolean) this.changeable.getValue()).booleanValue();
    }

    /**
     * Returns the same duty object on every call, so changes to its planned date made here are
     * seen by later calls.
     */
    public final DradeTraDuty getDuty() {
        return (DradeTraDuty) this.duty.getValue();
    }

    /**
     * Inflates the layout without attaching it, because the fragment adds the view itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dialog_date_and_notes, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        bundle.putInt("state_note_id", this.selectedNoteId);
    }

    /**
     * Static helper that the inner listeners and callbacks use to read the lazy course id.
     */
    public static final int getCourseId(DutyNotesDialog dutyNotesDialog) {
        return ((Number) dutyNotesDialog.courseId.getValue()).intValue();
    }

    /**
     * showError tells the user about a failed load and leaves the list as it is.
     */
    public final class DutyNotesLoaderCallbacks extends ResultCallback {

        @Override
        public void showError(String message) {
            Toast.makeText(DutyNotesDialog.this.getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public Loader<Response<ApiResult<List<DutyNote>>>> onCreateLoader(int id, Bundle bundle) {
            Context context = DutyNotesDialog.this.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            return (Loader<Response<ApiResult<List<DutyNote>>>>) (Loader) new DutyNotesLoader(context, getCourseId(DutyNotesDialog.this), getDuty(), isChangeable());
        }

        @Override
        public void onSuccess(java.lang.Object o) {
            List<? extends DutyNote> list = (List<? extends DutyNote>) o;

            Intrinsics.checkNotNullParameter(list, "result");
            DutyNotesAdapter notesAdapter = getNotesAdapter();
            Intrinsics.checkNotNullParameter(list, "dutyNotes");
            notesAdapter.notes.addAll(list);
            notesAdapter.notifyDataSetChanged();
        }

        public DutyNotesLoaderCallbacks() {
        }
    }

    /**
     * Lazy initializer that makes an adapter over a new empty list through flag bit 1; it holds no
     * state, so one shared instance serves every dialog.
     */
    public static final class NotesAdapterInit extends Lambda<DutyNotesAdapter> implements Function0<DutyNotesAdapter> {
        public static final NotesAdapterInit INSTANCE = new NotesAdapterInit();

        @Override
        public DutyNotesAdapter invoke() {
            return new DutyNotesAdapter(null, 1);
        }

        public NotesAdapterInit() {
            super(0);
        }
    }

    /**
     * One listener class serves three buttons, chosen by mode; owner is the DutyNotesDialog it
     * acts on.
     */
    public static final class ClickListener implements View.OnClickListener {
        public final int mode;
        public final Object owner;

        // Mode 0 shows the date picker, 1 hides it, 2 saves the typed note.
        @Override
        public final void onClick(View view) {
            int mode = this.mode;
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        // Any other mode throws a NullPointerException.
                        throw null;
                    }
                    EditText editText = (EditText) ((DutyNotesDialog) this.owner).findCachedView(R.id.noteEditText);
                    Intrinsics.checkNotNullExpressionValue(editText, "noteEditText");
                    String noteText = editText.getText().toString();
                    // Blank or whitespace-only text is ignored: nothing is sent, and the editor
                    // keeps its text.
                    if (!kotlin.text.StringsKt.isBlank(noteText)) {
                        int selectedNoteId = ((DutyNotesDialog) this.owner).selectedNoteId;
                        // Uses the current selectedNoteId, which is an edited note's id, or 0 or a
                        // negative number for a new note.
                        DutyNote dutyNote = new DutyNote(selectedNoteId, noteText);
                        Context context = ((DutyNotesDialog) this.owner).getContext();
                        Intrinsics.checkNotNull(context);
                        Intrinsics.checkNotNullExpressionValue(context, "context!!");
                        // Sends the note together with the duty's planned date when the duty is
                        // changeable, else its recommended date, in a background task.
                        new MoveDutyDateTask(context).execute(Integer.valueOf(DutyNotesDialog.getCourseId((DutyNotesDialog) this.owner)), ((DutyNotesDialog) this.owner).getDuty(), Long.valueOf(((DutyNotesDialog) this.owner).isChangeable() ? ((DutyNotesDialog) this.owner).getDuty().plannedDate : ((DutyNotesDialog) this.owner).getDuty().recommendedDate), dutyNote);
                        DutyNotesAdapter adapter = ((DutyNotesDialog) this.owner).getNotesAdapter();
                        // Replace the note with the same id, or append it.
                        Iterator<DutyNote> iterator = adapter.notes.iterator();
                        int position = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                position = -1;
                                break;
                            }
                            if (iterator.next().getNoteId() == dutyNote.getNoteId()) {
                                break;
                            }
                            position++;
                        }
                        ArrayList<DutyNote> notes = adapter.notes;
                        // Example: with ids [5, -1] listed, saving id -1 replaces index 1 and
                        // refreshes that row, while saving id -2 matches nothing and is appended
                        // at index 2.
                        if (position < 0) {
                            notes.add(dutyNote);
                            adapter.notifyItemInserted(adapter.notes.size() - 1);
                        } else {
                            notes.set(position, dutyNote);
                            adapter.notifyItemChanged(position);
                        }
                        ((EditText) ((DutyNotesDialog) this.owner).findCachedView(R.id.noteEditText)).setText("", TextView.BufferType.EDITABLE);
                        DutyNotesDialog dutyNotesDialog = (DutyNotesDialog) this.owner;
                        // Each save lowers the static counter first and uses it as the next id, so
                        // later notes count as new; from 0 the ids go -1, -2 and so on, across
                        // every dialog in the process.
                        newNoteCounter = newNoteCounter - 1;
                        dutyNotesDialog.selectedNoteId = newNoteCounter;
                    }
                } else {
                    DatePicker datePicker = (DatePicker) ((DutyNotesDialog) this.owner).findCachedView(R.id.datePicker);
                    Intrinsics.checkNotNullExpressionValue(datePicker, "datePicker");
                    datePicker.setVisibility(View.GONE);
                }
            } else {
                DatePicker datePicker = (DatePicker) ((DutyNotesDialog) this.owner).findCachedView(R.id.datePicker);
                Intrinsics.checkNotNullExpressionValue(datePicker, "datePicker");
                datePicker.setVisibility(View.VISIBLE);
            }
        }

        public ClickListener(int mode, java.lang.Object owner) {
            this.mode = mode;
            this.owner = owner;
        }
    }

    /**
     * Reads extra_id_course, where getInt gives 0 when the key is absent; missing arguments throw.
     */
    final class CourseIdProvider extends Lambda<Integer> implements Function0<Integer> {

        @Override
        public Integer invoke() {
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            return bundle.getInt("extra_id_course");
        }

        CourseIdProvider() {
            super(0);
        }
    }

    /**
     * Reads the parcelable extra_duty and throws if the arguments or the duty are missing.
     */
    final class DutyProvider extends Lambda<DradeTraDuty> implements Function0<DradeTraDuty> {

        @Override
        public DradeTraDuty invoke() {
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            DradeTraDuty dradeTraDuty = (DradeTraDuty) bundle.getParcelable("extra_duty");
            Intrinsics.checkNotNull(dradeTraDuty);
            return dradeTraDuty;
        }

        DutyProvider() {
            super(0);
        }
    }

    /**
     * Reads extra_changeable, which is false when absent; missing arguments throw.
     */
    final class ChangeableProvider extends Lambda<Boolean> implements Function0<Boolean> {

        @Override
        public Boolean invoke() {
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            return bundle.getBoolean("extra_changeable");
        }

        ChangeableProvider() {
            super(0);
        }
    }
}
