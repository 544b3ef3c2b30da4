/*
 * Fetches the note-course list through a CourseNotesLoader and shows it in a RecyclerView.
 * onCreateView inflates fragment_notes, onViewCreated attaches the RecyclerView to the adapter,
 * and onActivityCreated starts loader 0. The loader callbacks show the progress bar while the
 * request runs and fill the adapter on success. findCachedView memoizes view lookups in viewCache,
 * which is shared by all of these steps.
 */
package app.notes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class CourseNotesFragment extends Fragment {
    /**
     * Created with the fragment, not with its view, so the loaded list stays in the adapter when
     * the view is destroyed. The next onViewCreated attaches it again.
     */
    public final NoteCourseAdapter adapter = new NoteCourseAdapter(null, 1);
    /**
     * Maps a boxed view id to the view found for it. The map is created on the first
     * findCachedView call.
     */
    public HashMap viewCache;

    /**
     * Loader callbacks that, as an inner class, reach the fragment's views and adapter through
     * CourseNotesFragment.this.
     */
    public final class CourseNotesLoaderCallbacks extends ResultLoader.ResultCallback {
        @Override // app.api.ResultLoader.ResultCallback
        public Loader<Response<ApiResult<ArrayList<NoteCourse>>>> onCreateLoader(int i, Bundle bundle) {
            // The bar is visible while the request runs; onLoadFinished sets it to GONE.
            ProgressBar progressBar = (ProgressBar) CourseNotesFragment.this.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
            Context context = CourseNotesFragment.this.getContext();
            // initLoader runs from onActivityCreated, when the fragment is attached, so a context
            // is expected here; a null one throws instead of building a loader.
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            return new CourseNotesLoader(context);
        }

        @Override // app.api.ResultLoader.ResultCallback
        public void onSuccess(Object result) {
            // The list is copied into the adapter's own list with clear then addAll, so the
            // adapter keeps the same list object and does not hold the caller's list.
            ArrayList list = (ArrayList) result;
            Intrinsics.checkNotNullParameter(list, "result");
            NoteCourseAdapter noteCourseAdapter = CourseNotesFragment.this.adapter;
            noteCourseAdapter.getClass();
            Intrinsics.checkNotNullParameter(list, "noteCourses");
            noteCourseAdapter.noteCourses.clear();
            noteCourseAdapter.noteCourses.addAll(list);
            // Every row is redrawn, since the new list may differ from the old one in size and
            // order.
            noteCourseAdapter.notifyDataSetChanged();
        }

        @Override // app.api.ResultLoader.ResultCallback
        public void showError(String str) {
            Toast.makeText(CourseNotesFragment.this.getContext(), str, Toast.LENGTH_SHORT).show();
        }

        @Override // app.api.ResultLoader.ResultCallback, androidx.loader.app.LoaderManager.LoaderCallbacks
        public void onLoadFinished(Loader loader, Response response) {
            Intrinsics.checkNotNullParameter(loader, "loader");
            // The base class handles the response first, then the bar is hidden, whatever the
            // outcome.
            super.onLoadFinished(loader, response);
            ProgressBar progressBar = (ProgressBar) CourseNotesFragment.this.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loader id 0 is this fragment's only loader. If LoaderManager already holds a loader with
        // that id, as after a configuration change, it is reused and onCreateLoader is not called
        // again, so the last result is delivered without a new request.
        LoaderManager.getInstance(this).initLoader(0, null, new CourseNotesLoaderCallbacks());
    }

    /**
     * Returns null until this.getView() is set. A lookup that finds nothing stores null, which reads as
     * absent, so the lookup is retried on the next call.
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
        // Found views, and nulls for ids missing from the layout, are stored under the boxed id.
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache makes later lookups go back to this.getView(), so views kept from an earlier
        // layout are not returned.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_notes, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // The first lookup fills the cache, so the two later reads of recyclerView come from
        // viewCache.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(this.adapter);
    }
}
