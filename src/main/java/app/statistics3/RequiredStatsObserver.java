/*
 * Observer that rebuilds a StatisticsFragment's StatisticsAdapter2 rows from a StatisticsResponse:
 * a total label and the statistics data, then a labelled section each for required, optional and
 * bonus courses, added only if non-empty.
 */
package app.statistics3;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

import app.statistics4.StatisticsResponse;

import java.util.ArrayList;

public final class RequiredStatsObserver implements Observer {
    public final StatisticsFragment fragment;

    public RequiredStatsObserver(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StatisticsFragment fragment = this.fragment;
        StatisticsResponse response = (StatisticsResponse) obj;
        // Hidden before the null check, so a null response only stops the spinner and leaves rows
        // and fab as they were.
        fragment.progressBar.setVisibility(View.GONE);
        if (response != null) {
            // The fab is shown only when total statistics are present.
            if (response.getTotalStatistics() == null) {
                fragment.fab.hide();
            } else {
                fragment.fab.show();
            }
            ArrayList<Object> list = new ArrayList<>();
            list.add(R.string.statistics_total);
            list.add(response.getStatisticsData());
            if (!response.getCourses().getRequired().isEmpty()) {
                list.add(R.string.course_required);
                list.addAll(response.getCourses().getRequired());
            }
            if (!response.getCourses().getOptional().isEmpty()) {
                list.add(R.string.course_optional);
                list.addAll(response.getCourses().getOptional());
            }
            if (!response.getCourses().getBonus().isEmpty()) {
                list.add(R.string.schedule_bonus);
                list.addAll(response.getCourses().getBonus());
            }
            // The whole item list is replaced and notifyDataSetChanged rebinds every row.
            StatisticsAdapter2 adapter = fragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
