/*
 * Observer that turns a course's StatisticsData into the flat row list of a
 * CourseStatisticsFragment's StatisticsAdapter, then replaces the adapter's contents with it.
 */
package app.statistics3;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

import app.statistics4.StatisticsData;

import java.util.ArrayList;

public final class CourseListObserver implements Observer {
    public final CourseStatisticsFragment fragment;

    public CourseListObserver(CourseStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CourseStatisticsFragment fragment = this.fragment;
        StatisticsData data = (StatisticsData) obj;
        // Hidden even when data is null, which CourseStatisticsCallback posts on error; the
        // adapter then keeps its old rows.
        fragment.progressBar.setVisibility(View.GONE);

        if (data != null) {
            ArrayList<Object> list = new ArrayList<>();

            // The course summary always comes first and is rendered as the course-details row.
            list.add(data.getStatistics());

            if (!data.getStatistics().getTests().isEmpty()) {
                // String resource ids are boxed to Integer, which StatisticsAdapter renders as
                // section labels; an empty section gets neither label nor rows, so 2 tests, no
                // assignments, 1 task and no modules give 6 rows: summary, label, 2 tests, label,
                // task.
                list.add(R.string.statistics_course_tests);
                list.addAll(data.getStatistics().getTests());
            }

            if (!data.getStatistics().getAssignments().isEmpty()) {
                list.add(R.string.statistics_course_assignments);
                list.addAll(data.getStatistics().getAssignments());
            }

            if (!data.getStatistics().getTasks().isEmpty()) {
                list.add(R.string.statistics_course_tasks);
                list.addAll(data.getStatistics().getTasks());
            }

            if (!data.getModules().getModules().isEmpty()) {
                list.add(R.string.statistics_course_modules);
                list.addAll(data.getModules().getModules());
            }

            // The whole list is swapped and notifyDataSetChanged rebinds every row.
            StatisticsAdapter adapter = fragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
