/*
 * Opens the per-course statistics screen when a course row is tapped. StatisticsAdapter creates
 * one listener per bound row, holding that row's holder and course. onClick takes the Context from
 * the holder's item view and starts StatisticsCourseActivity with the course stored under the
 * "extra_statistics_course" extra.
 */
package app.statistics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.statistics.StatisticsCourseActivity;

import app.statistics2.StatisticsCourse;

public final class CourseClickListener implements View.OnClickListener {
    public final StatisticsAdapter.CourseViewHolder holder;
    public final StatisticsCourse course;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.holder.itemView;
        Context context = view2.getContext();
        StatisticsCourse statisticsCourse = this.course;
        Intent intent = new Intent(context, StatisticsCourseActivity.class);
        intent.putExtra("extra_statistics_course", statisticsCourse);
        context.startActivity(intent);
    }

    public CourseClickListener(StatisticsAdapter.CourseViewHolder holder, StatisticsCourse statisticsCourse) {
        this.holder = holder;
        this.course = statisticsCourse;
    }
}
