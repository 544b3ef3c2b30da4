/*
 * Lists the notes of one NoteCourse that comes in the fragment arguments. onViewCreated sets up
 * the list, and then onActivityCreated starts loader 0. Its callbacks build a NotesLoader for the
 * course id, show the progress bar during the load and replace the adapter's list on success. The
 * adapter and the course are lazy values, read on first use. While a view exists, the fragment is
 * registered with the default EventBus, and each NoteEvent redraws the row whose note has that id.
 */
package app.notes;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.util.ListUtils;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class NotesFragment extends Fragment {
    /**
     * Built on the first getAdapter call, normally in onViewCreated. It gets the child fragment
     * manager, so the note dialogs opened from rows are children of this fragment.
     */
    public final Lazy adapter$delegate = ListUtils.lazy(new Function0<NotesAdapter>() {

        @Override // kotlin.jvm.functions.Function0
        public NotesAdapter invoke() {
            FragmentManager fragmentManager = NotesFragment.this.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            return new NotesAdapter(null, fragmentManager, 1);
        }
    });
    public final Lazy course$delegate = ListUtils.lazy(new Function0<NoteCourse>() {

        @Override // kotlin.jvm.functions.Function0
        public NoteCourse invoke() {
            // The arguments must hold a NoteCourse under "extra_note_course". The value is
            // lazy, so it is read once, when the loader is first created.
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            Parcelable parcelable = bundle.getParcelable("extra_note_course");
            Intrinsics.checkNotNull(parcelable);
            return (NoteCourse) parcelable;
        }
    });
    public HashMap viewCache;

    /**
     * Loader callbacks that reach the fragment through NotesFragment.this. They work like
     * CourseNotesFragment's callbacks but use a different loader and adapter.
     */
    public final class NotesLoaderCallbacks extends ResultLoader.ResultCallback {
        @Override // app.api.ResultLoader.ResultCallback
        public Loader<Response<ApiResult<ArrayList<Note>>>> onCreateLoader(int i, Bundle bundle) {
            ProgressBar progressBar = (ProgressBar) NotesFragment.this.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
            Context context = NotesFragment.this.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            // The course id is fixed in the loader here, so a reused loader queries the same
            // course again.
            return new NotesLoader(context, ((NoteCourse) NotesFragment.this.course$delegate.getValue()).getId());
        }

        @Override // app.api.ResultLoader.ResultCallback
        public void onSuccess(Object result) {
            ArrayList list = (ArrayList) result;
            Intrinsics.checkNotNullParameter(list, "result");
            NotesAdapter adapter = NotesFragment.this.getAdapter();
            adapter.getClass();
            Intrinsics.checkNotNullParameter(list, "notes");
            // clear then addAll keeps the adapter's list object, the same one that
            // DeleteNoteListener and updateNote read from.
            adapter.notes.clear();
            adapter.notes.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override // app.api.ResultLoader.ResultCallback
        public void showError(String str) {
            Toast.makeText(NotesFragment.this.getContext(), str, Toast.LENGTH_SHORT).show();
        }

        @Override // app.api.ResultLoader.ResultCallback, androidx.loader.app.LoaderManager.LoaderCallbacks
        public void onLoadFinished(Loader loader, Response response) {
            Intrinsics.checkNotNullParameter(loader, "loader");
            super.onLoadFinished(loader, response);
            ProgressBar progressBar = (ProgressBar) NotesFragment.this.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            // Hidden after super.onLoadFinished, on success and on error alike.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onViewCreated, so the progress bar that onCreateLoader shows is already in
        // the view. A loader that LoaderManager still holds under id 0 is reused without calling
        // onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, new NotesLoaderCallbacks());
    }

    /**
     * Same cache as in CourseNotesFragment: null until this.getView() exists, and a stored null is looked
     * up again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = this.getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    public final NotesAdapter getAdapter() {
        return (NotesAdapter) this.adapter$delegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated. The default EventBus refuses to register
        // the same subscriber twice, so without this a new view could not register.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Same layout as CourseNotesFragment, inflated with attachToRoot false so the fragment
        // manager attaches it.
        return layoutInflater.inflate(R.layout.fragment_notes, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(getAdapter());
        // Registered last, after the list is wired up; from then on updateNote runs for every
        // posted NoteEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * With the default thread mode, this handler runs on the thread that posts the event.
     */
    @Subscribe
    public final void updateNote(NoteEvent noteEvent) {
        Intrinsics.checkNotNullParameter(noteEvent, "event");
        NotesAdapter adapter = getAdapter();
        int i = noteEvent.noteId;
        int size = adapter.notes.size();
        // Linear search by id. Only the first match is redrawn, and an id not in the list changes
        // nothing. For example, ids [4, 9, 9] with noteId 9 notify position 1 only.
        for (int i2 = 0; i2 < size; i2++) {
            if (i == adapter.notes.get(i2).getId()) {
                adapter.notifyItemChanged(i2);
                return;
            }
        }
    }
}
