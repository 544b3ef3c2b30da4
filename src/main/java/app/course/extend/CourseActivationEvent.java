/*
 * Event payload that carries a single course between EventBus subscribers.
 */
package app.course.extend;

import app.model.Course;

public class CourseActivationEvent {
  public Course course;

  public CourseActivationEvent(Course course) {
    this.course = course;
  }
}
