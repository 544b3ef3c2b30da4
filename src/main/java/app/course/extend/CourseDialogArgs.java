/*
 * Event carrying one course; a sticky one adds it to the top of the paused list.
 */
package app.course.extend;

import app.model.Course;

public class CourseDialogArgs {
  public Course course;

  public CourseDialogArgs(Course course) {
    this.course = course;
  }
}
