/*
 * Event carrying one course; receiving it opens the activation date dialog.
 */
package app.course.extend;

import app.model.Course;

public class CourseHolder {
  public Course course;

  public CourseHolder(Course course) {
    this.course = course;
  }
}
