/*
 * Shows one course's statistics: onCreateView wires a RecyclerView to the StatisticsAdapter,
 * fetches the CourseStatisticsViewModel and calls loadData, which shows the spinner, enqueues the
 * course request with a CourseStatisticsCallback and observes the view model's LiveData through a
 * CourseListObserver. The callback writes the response, or null on error, into that LiveData, and
 * the observer turns it into rows and hides the spinner.
 */
package app.statistics3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import com.selmetec.itacademy.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class CourseStatisticsFragment extends Fragment {

    public static final int DEFAULT_ID = 0;

    public StatisticsAdapter adapter;
    public CourseStatisticsViewModel viewModel;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public CourseStatisticsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made once per fragment, not per view, so a recreated view gets back the same adapter and
        // rows.
        this.adapter = new StatisticsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_course, container, false);

        progressBar = view.findViewById(R.id.progressBar);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Fragment-scoped, so the LiveData survives view recreation.
        viewModel = new ViewModelProvider(this).get(CourseStatisticsViewModel.class);

        loadData();

        return view;
    }

    private void loadData() {

        this.progressBar.setVisibility(View.VISIBLE);

        CourseStatisticsViewModel viewModel = this.viewModel;
        // Needs an arguments bundle carrying the course id.
        String courseId = getArguments().getString("istorijaKursID");
        // Null on first load or after CourseStatisticsCallback.onError drops it; otherwise the
        // existing LiveData is reused.
        if (viewModel.courseStats == null) {
            viewModel.courseStats = new MutableLiveData<>();
        }

        ApiManager manager = ApiManager.getInstance(viewModel.getApplication());
        manager.getWebApi().statisticsCourseNew("StatistikaNoviServis.getStatistikuZaKurs", "", manager.getWebPreferencesKey(), 1, courseId)
                .enqueue(new CourseStatisticsCallback(viewModel, viewModel.getApplication()));

        // A value already held from an earlier load is delivered to this observer straight away,
        // and the callback's later value arrives too.
        viewModel.courseStats.observe(getViewLifecycleOwner(), new CourseListObserver(this));
    }
}
