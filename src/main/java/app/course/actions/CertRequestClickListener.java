/*
 * Opens the course certificate request screen for one course when a view is clicked. The course
 * title and course history id go to that screen as intent extras.
 */
package app.course.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.certification.RequestCourseCertActivity;

import app.model.Course;

public class CertRequestClickListener implements View.OnClickListener {
  public final Course course;

  public CertRequestClickListener(final CourseListAdapter adapter, final Course course) {
    this.course = course;
  }

  @Override
  public void onClick(final View view) {
    final Context context = view.getContext();
    final Course course = this.course;
    final String name = course.title;
    final int courseHistoryId = course.courseHistoryId;

    // The activity is started from the clicked view's own context, so the listener needs no
    // reference to an activity.
    final Intent i = new Intent(context, RequestCourseCertActivity.class);
    i.putExtra("extra_course_name", name);
    i.putExtra("extra_course_history_id", courseHistoryId);
    context.startActivity(i);
  }
}
