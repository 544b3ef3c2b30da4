/*
 * Shows the modules of one course. onCreate reads the course id from the fragment arguments,
 * onViewCreated wires the RecyclerView to the adapter, and onActivityCreated starts loader 0. Its
 * callbacks create a CompetentModulesLoader for that id, show and hide a progress bar, replace the
 * adapter's list on success and toast errors. Views are looked up through a cache emptied in
 * onDestroyView. onCreate must run before onCreateLoader reads courseId, and the view must exist
 * before the progress bar is fetched.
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
public final class CompetentModulesFragment extends Fragment {

    /**
     * Set once in onCreate and read when the loader is created.
     */
    public int courseId;
    /**
     * Layout id to View, created on first lookup and cleared when the view is destroyed.
     */
    public HashMap viewCache;
    public final CompetentModulesAdapter adapter = new CompetentModulesAdapter(null, 1);

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Returns null with no view, so every caller below relies on running between
            // onViewCreated and onDestroyView.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A missing view is stored as null, and a later call searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, or this throws. If the key is
        // absent, getInt returns 0 and the modules of course 0 are requested.
        courseId = arguments.getInt("extra_competent_course_id");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap map = viewCache;
        if (map != null) {
            // Drops views of the destroyed hierarchy so a recreated view looks them up afresh.
            map.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competent_modules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets up a vertical list with row dividers before the adapter is attached.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.recyclerView);
        list.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is reused if it already exists, so a configuration change keeps the earlier
        // result instead of refetching.
        LoaderManager.getInstance(this).initLoader(0, null, new CompetentModulesLoaderCallbacks());
    }

    public final class CompetentModulesLoaderCallbacks extends ResultLoader.ResultCallback<ArrayList<CompetentModule>> {

        @Override
        public Loader<Response<ApiResult<ArrayList<CompetentModule>>>> onCreateLoader(int id, Bundle args) {
            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The id is captured when the loader is created. Because initLoader reuses loader 0, a
            // later change to courseId does not refetch.
            int selectedCourseId = courseId;
            return new CompetentModulesLoader(context, selectedCourseId);
        }

        @Override
        public void onSuccess(ArrayList<CompetentModule> result) {
            // Clearing first makes a repeated result replace the rows rather than append to them.
            adapter.competentModules.clear();
            adapter.competentModules.addAll(result);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadFinished(Loader<Response<ApiResult<ArrayList<CompetentModule>>>> loader, Response<ApiResult<ArrayList<CompetentModule>>> response) {
            // The base class handles the response first, then the bar is hidden for each finished
            // load.
            super.onLoadFinished(loader, response);
            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void showError(String error) {
            // Errors appear as a short toast, and the list keeps whatever it held before.
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
