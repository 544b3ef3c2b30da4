/*
 * Posts a CourseHolder event carrying the stored course to the default EventBus on click, leaving
 * all handling to its subscribers.
 */
package app.course.actions;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.model.Course;
import app.course.extend.CourseHolder;

public final class CourseRemoveClickListener implements View.OnClickListener {
  public final Course course;

  public CourseRemoveClickListener(Course course) {this.course = course;}

  @Override
  public void onClick(View v) {
    EventBus.getDefault().post(new CourseHolder(course));
  }
}
