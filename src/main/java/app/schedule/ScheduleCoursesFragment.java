/*
 * Shows one schedule tab as a list of courses. onCreate reads the tab number and creates the
 * adapter with an empty list, and onViewCreated attaches that adapter to the RecyclerView.
 * onActivityCreated starts loader 0, whose callbacks show the progress bar, build a
 * ScheduleCoursesLoader for the tab, hide the bar when loading finishes, and copy a successful
 * result into the adapter's list.
 */
package app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.util.ArrayList;

import retrofit2.Response;

public final class ScheduleCoursesFragment extends Fragment {

    public int tabNumber = 1;
    public ScheduleCourseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab number is sent to the server as the schedule type. ScheduleTabsAdapter sets it
        // to position + 1, and 1 is used when the key is absent.
        tabNumber = getArguments().getInt("extra_parameter", 1);
        // Created here rather than in onViewCreated, so the same adapter and its rows are kept
        // when the view is recreated.
        adapter = new ScheduleCourseAdapter(new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_courses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, which onCreateLoader needs because it finds the progress bar
        // through getView(). initLoader reuses an existing loader with ID 0 instead of starting a
        // new request.
        LoaderManager.getInstance(this).initLoader(0, null, new ScheduleCoursesLoaderCallbacks());
    }

    public final class ScheduleCoursesLoaderCallbacks
            extends ResultLoader.ResultCallback<ArrayList<ScheduleCourse>> {

        @Override
        public Loader<Response<ApiResult<ArrayList<ScheduleCourse>>>> onCreateLoader(int id, Bundle args) {
            ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            return new ScheduleCoursesLoader(getContext(), tabNumber);
        }

        @Override
        public void onLoadFinished(Loader<Response<ApiResult<ArrayList<ScheduleCourse>>>> loader,
                                   Response<ApiResult<ArrayList<ScheduleCourse>>> response) {
            super.onLoadFinished(loader, response);
            ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(ArrayList<ScheduleCourse> result) {
            // Clears before adding, so a repeated result replaces the rows instead of appending
            // duplicates.
            adapter.scheduleCourses.clear();
            adapter.scheduleCourses.addAll(result);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showError(String error) {}
    }

}
