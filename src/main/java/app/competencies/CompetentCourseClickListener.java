/*
 * On a tap, starts CompetentModulesActivity for the course bound to this row, passing the course
 * id as an int extra.
 */
package app.competencies;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.competencies.CompetentModulesActivity;

public final class CompetentCourseClickListener implements View.OnClickListener {

    public final CompetentCourse competentCourse;

    public CompetentCourseClickListener(CompetentCoursesAdapter.CompetentCourseViewHolder holder, CompetentCourse competentCourse) {
        this.competentCourse = competentCourse;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        int id = competentCourse.getId();
        Intent intent = new Intent(context, CompetentModulesActivity.class);
        // The extra key is the string CompetentModulesFragment reads back with getInt from its
        // arguments, so the two must stay identical.
        intent.putExtra("extra_competent_course_id", id);
        context.startActivity(intent);
    }
}
