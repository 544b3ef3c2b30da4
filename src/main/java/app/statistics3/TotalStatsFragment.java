/*
 * Shows overall schedule progress as a bar and a label. It uses the StatisticsViewModel scoped to
 * the host activity, so any fragment of that activity asking the same provider shares one request
 * and one loaded response. The observer set in onCreateView fills both views each time a non-null
 * response arrives.
 */
package app.statistics3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.statistics4.StatisticsResponse;

import com.selmetec.itacademy.R;

public class TotalStatsFragment extends Fragment {
public StatisticsViewModel viewModel;
public ProgressBar progressBar;
public TextView  remainingText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View chartView=inflater.inflate(R.layout.fragment_total_stats_chart,container,false);
        progressBar= chartView.findViewById(R.id.finished);
        remainingText= chartView.findViewById(R.id.preostalo);
        // the view model is scoped to the host activity
        FragmentActivity parentActivity=getActivity();
        viewModel=new ViewModelProvider(parentActivity).get(StatisticsViewModel.class);

        viewModel.loadStatistics().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                StatisticsResponse result=(StatisticsResponse) o;
                // null is posted when loading failed
                if (result == null) {
                    return;
                }
                // The bar becomes visible only once data arrives.
                progressBar.setVisibility(View.VISIBLE);
                // The int cast drops any fraction for the bar, while the label appends the value
                // unchanged; if the value were 67.5, the bar would be set to 67 and the label
                // would end in "67.5%".
                progressBar.setProgress((int) result.getStatisticsData().getPassMaterialSchedule());
                remainingText.setText(String.valueOf(getResources().getString(R.string.statistics_overall_schedule)+"  "+result.getStatisticsData().getPassMaterialSchedule()+"%"));

        }
        });


        return chartView;
    }
}
