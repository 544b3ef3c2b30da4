/*
 * Event payload that wraps one course for EventBus delivery.
 */
package app.course.extend;

import app.model.Course;

public class CourseRemovalEvent {
  public Course course;

  public CourseRemovalEvent(Course course) {
    this.course = course;
  }
}
