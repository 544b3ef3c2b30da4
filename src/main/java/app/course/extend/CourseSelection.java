/*
 * Wraps one course so that subscribers can tell this event apart by its type.
 */
package app.course.extend;

import app.model.Course;

public class CourseSelection {
  public Course course;

  public CourseSelection(Course course) {
    this.course = course;
  }
}
