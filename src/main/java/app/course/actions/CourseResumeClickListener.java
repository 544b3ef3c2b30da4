/*
 * Posts a CourseRemovalEvent with the stored course on click. CourseHistoryFragment.onPauseClick
 * subscribes to that event type and shows its pause confirmation dialog.
 */
package app.course.actions;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.model.Course;
import app.course.extend.CourseRemovalEvent;

public final class CourseResumeClickListener implements View.OnClickListener {
  public final Course course;

  public CourseResumeClickListener(Course course) {this.course = course;}

  @Override
  public void onClick(View view) {
    EventBus.getDefault().post(new CourseRemovalEvent(course));
  }
}
