/*
 * Shows the user's courses in a list. Once the view is inflated, the RecyclerView is wired to a
 * lazily created adapter, and a loader then fetches the courses in the background. The callback
 * shows the progress bar when the loader is made. On success it refills the adapter's list in
 * place and hides the bar; on error it shows a toast and hides the bar. View lookups go through a
 * cache that is emptied when the view is destroyed.
 */
package app.success;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultLoader;

import app.util.ListUtils;

import com.selmetec.itacademy.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class SuccessCoursesFragment extends Fragment {
    public HashMap viewCache;
    /**
     * Lazy holder for the single adapter. AdapterFactory creates it on the first getValue, and
     * both the list setup and the loader callback use it.
     */
    public final Lazy adapter = ListUtils.lazy(SuccessCoursesFragment.AdapterFactory.INSTANCE);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the progress bar the callback touches already exists.
        // initLoader with id 0 reuses this fragment's existing loader instead of creating a new
        // one.
        LoaderManager.getInstance(this).initLoader(0, null, new SuccessCoursesFragment.CoursesCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_success_courses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // findCachedViewById returns null when no view exists, and then this check throws; here
        // the view was just created, so the lookup succeeds.
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
        RecyclerView listView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(listView, "recyclerView");
        listView.setAdapter((SuccessCourseAdapter)this.adapter.getValue());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Drops views of the destroyed hierarchy, so a later view is looked up afresh instead
            // of reusing stale ones.
            this.viewCache.clear();
        }

    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, or a cached null, falls through to a fresh search of the current root. With no
        // root view, the method returns null and caches nothing.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final class CoursesCallback extends ResultLoader.ResultCallback {
        @Override
        public void onSuccess(Object result) {
            ArrayList courses = (ArrayList) result;
            Intrinsics.checkNotNullParameter(courses, "result");
            SuccessCourseAdapter courseAdapter = (SuccessCourseAdapter)SuccessCoursesFragment.this.adapter.getValue();
            Intrinsics.checkNotNullParameter(courses, "successCourses");
            // Refilling in place keeps the adapter on the list object it was built with; an empty
            // result leaves the list empty.
            courseAdapter.successCourses.clear();
            courseAdapter.successCourses.addAll(courses);
            // notifies the adapter's observers that the data changed
            courseAdapter.notifyDataSetChanged();
            ProgressBar progressBar = (ProgressBar)SuccessCoursesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public Loader<Response<ApiResult<ArrayList<SuccessCourse>>>> onCreateLoader(int id, Bundle args) {
            // Shown as the loader is created; onSuccess and showError both hide it again.
            ProgressBar progressBar = (ProgressBar)SuccessCoursesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
            Context it = SuccessCoursesFragment.this.getContext();
            // The fragment must be attached so that a context exists, or this throws before the
            // loader is made.
            Intrinsics.checkNotNull(it);
            Intrinsics.checkNotNullExpressionValue(it, "context!!");
            return (Loader)(new SuccessCoursesLoader(it));
        }

        @Override
        public void showError(String message) {
            // The progress bar is hidden afterwards so it does not keep
            // spinning after a failure.
            Toast.makeText(SuccessCoursesFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
            ProgressBar progressBar = (ProgressBar)SuccessCoursesFragment.this.findCachedViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(View.GONE);
        }
    }

    public static final class AdapterFactory extends Lambda<SuccessCourseAdapter> implements Function0<SuccessCourseAdapter> {
        public static final SuccessCoursesFragment.AdapterFactory INSTANCE = new SuccessCoursesFragment.AdapterFactory();

        @Override
        public final SuccessCourseAdapter invoke() {
            return new SuccessCourseAdapter();
        }

        public AdapterFactory() {
            super(0);
        }
    }
}
