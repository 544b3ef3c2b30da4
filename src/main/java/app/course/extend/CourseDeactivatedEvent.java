/*
 * Event carrying one course, posted sticky after a successful activation.
 */
package app.course.extend;

import app.model.Course;

public class CourseDeactivatedEvent {
  public Course course;

  public CourseDeactivatedEvent(Course course) {
    this.course = course;
  }
}
