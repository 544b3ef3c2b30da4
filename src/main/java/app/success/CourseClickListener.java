/*
 * Opens SuccessModulesActivity for the course this listener was built with, passing the course
 * name and the course history id as intent extras; SuccessCourseAdapter makes a new listener for
 * each row it binds.
 */
package app.success;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.success.SuccessModulesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CourseClickListener implements View.OnClickListener {
    public final SuccessCourse course;

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Context context = it.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        String courseName = this.course.getCourseName();
        int courseHistoryId = this.course.getCourseHistoryId();
        // The course name must be non-null or this check throws before any activity starts; the
        // history id is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(courseName, "successCourseName");
        Intent intent = new Intent(context, SuccessModulesActivity.class);
        intent.putExtra("extra_success_course_name", courseName);
        intent.putExtra("extra_success_course_history_id", courseHistoryId);
        context.startActivity(intent);
    }

    public CourseClickListener(SuccessCourseAdapter.ViewHolder holder, SuccessCourse course) {
        this.course = course;
    }
}
