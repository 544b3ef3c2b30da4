/*
 * Opens FaqActivity for one course, passing its id as the int extra "extra_course_id", the same
 * key FaqFragment reads from its arguments.
 */
package app.faq;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.learning_support.faq.FaqActivity;

public final class FaqCourseClickListener implements View.OnClickListener {

    public final FaqCourse course;

    @Override
    public final void onClick(View view) {
        // Uses the tapped view's own context, so the listener stores only the course.
        Context context = view.getContext();
        int courseId = course.getId();
        Intent intent = new Intent(context, FaqActivity.class);
        intent.putExtra("extra_course_id", courseId);
        context.startActivity(intent);
    }

    public FaqCourseClickListener(FaqCourseAdapter.CourseViewHolder holder, FaqCourse course) {
        this.course = course;
    }
}
