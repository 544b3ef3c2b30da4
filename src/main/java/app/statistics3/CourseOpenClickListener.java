/*
 * Click handler for one course row that starts StatisticsCourseNewActivity with the course id
 * under the extra "istorijaKursID". The context comes from the row's item view, and the course is
 * fixed at construction, so each bound row needs its own listener.
 */
package app.statistics3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.statistics4.CourseItem;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsCourseNewActivity;

public final class CourseOpenClickListener implements View.OnClickListener {
    public final StatisticsAdapter2.CourseViewHolder viewHolder;
    public final CourseItem course;

    public CourseOpenClickListener(StatisticsAdapter2.CourseViewHolder viewHolder, CourseItem course) {
        this.viewHolder = viewHolder;
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.viewHolder.itemView.getContext();
        String courseId = this.course.getId();
        Intent intent = new Intent(context, StatisticsCourseNewActivity.class);
        intent.putExtra("istorijaKursID", courseId);
        context.startActivity(intent);
    }
}
