/*
 * Shows progress toward required courses: it observes the activity-scoped StatisticsViewModel's
 * loadStatistics LiveData and, for each response with totals, sets a progress bar to the finished
 * percentage and a text to the number of required courses left.
 */
package app.statistics3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.statistics4.StatisticsResponse;
import com.selmetec.itacademy.R;

public class RequiredCourseChartFragment extends Fragment {
    public int finishedCount;

    public TextView remainingText;
    public ProgressBar progressBar;
    public int totalCount;

    public StatisticsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_required_course_chart, container, false);

        progressBar = view.findViewById(R.id.required_finished);
        remainingText = view.findViewById(R.id.preostalo);

        FragmentActivity activity = requireActivity();

        // Scoped to the activity, so this fragment shares the view model with others in the same
        // activity.
        this.viewModel = new ViewModelProvider(activity).get(StatisticsViewModel.class);

        viewModel.loadStatistics().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                StatisticsResponse response = (StatisticsResponse) o;
                // Null responses or missing totals leave the views unchanged.
                if (response == null || response.getTotalStatistics() == null) {
                    return;
                }

                totalCount = response.getTotalStatistics().getRequired().getTotal();
                finishedCount = response.getTotalStatistics().getRequired().getFinished();

                // Multiplying before dividing keeps integer precision: 7 of 20 gives 700/20 = 35,
                // while 7/20*100 would be 0; a total of 0 yields 0 instead of dividing by zero.
                int finishedPercents = totalCount == 0 ? 0 : finishedCount * 100 / totalCount;

                progressBar.setVisibility(View.VISIBLE);

                progressBar.setProgress(finishedPercents);
                // Certificate text, two spaces, then the remaining count, e.g. 20 - 7 = 13.
                remainingText.setText(String.valueOf(getResources().getString(R.string.statistics_chart_certificate) + "  " + (totalCount - finishedCount)));
            }
        });
        return view;
    }
}
