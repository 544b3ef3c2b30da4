/*
 * Shows the course list. onCreateView inflates the layout, onViewCreated wires the RecyclerView to
 * the adapter, and onActivityCreated starts loader 0. The loader callbacks show a progress bar,
 * replace the adapter's list on success, hide the bar when loading ends and toast errors. All view
 * lookups go through a per-fragment cache that is emptied in onDestroyView. onViewCreated runs
 * before onActivityCreated, so the views exist when onCreateLoader looks up the progress bar.
 */
package app.competencies;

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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public final class CompetentCoursesFragment extends Fragment {

    /**
     * Maps a layout id (boxed Integer) to its View. It is created lazily on first lookup.
     */
    public HashMap viewCache;
    public final CompetentCoursesAdapter adapter = new CompetentCoursesAdapter(null, 1);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader that already exists under id 0, for example after a
        // configuration change, instead of issuing a new request.
        LoaderManager.getInstance(this).initLoader(0, null, new CompetentCoursesLoaderCallbacks());
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view, before onCreateView or after the view is destroyed, this returns null
            // and caches nothing. Callers that cast and use the result must only run while the
            // view exists.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null from findViewById is stored too, but get returns null for it, so the next
            // call searches the hierarchy again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap map = viewCache;
        if (map != null) {
            // The cached views belong to the destroyed hierarchy. Without this clear, a recreated
            // view would be served stale views.
            map.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competent_courses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds a vertical list with a divider line between rows, attaching the adapter last.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.recyclerView);
        list.setAdapter(adapter);
    }

    public final class CompetentCoursesLoaderCallbacks extends ResultLoader.ResultCallback<ArrayList<CompetentCourse>> {

        @Override
        public Loader<Response<ApiResult<ArrayList<CompetentCourse>>>> onCreateLoader(int id, Bundle args) {
            // The bar is shown only when a new loader is created, not when initLoader reuses an
            // existing one.
            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            Context context = getContext();
            return new CompetentCoursesLoader(context);
        }

        @Override
        public void onSuccess(ArrayList<CompetentCourse> result) {
            // The adapter keeps its list in a final field, so the contents are replaced in place.
            // Clearing before addAll stops a reload from duplicating rows.
            adapter.competentCourses.clear();
            adapter.competentCourses.addAll(result);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadFinished(Loader<Response<ApiResult<ArrayList<CompetentCourse>>>> loader, Response<ApiResult<ArrayList<CompetentCourse>>> response) {
            // The bar is hidden after the base class has handled the response, for each finished
            // load.
            super.onLoadFinished(loader, response);
            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void showError(String error) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
