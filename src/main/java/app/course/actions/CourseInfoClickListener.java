/*
 * Posts a CourseSelection event carrying the stored course to the default EventBus on click,
 * leaving all handling to its subscribers.
 */
package app.course.actions;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.model.Course;
import app.course.extend.CourseSelection;

public final class CourseInfoClickListener implements View.OnClickListener {
  public final Course course;

  public CourseInfoClickListener(Course course) {this.course = course;}

  @Override
  public void onClick(View view) {
    EventBus.getDefault().post(new CourseSelection(course));
  }
}
