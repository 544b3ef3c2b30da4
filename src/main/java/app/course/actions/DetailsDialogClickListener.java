/*
 * On click, shows a CourseDetailsDialog for the stored course, passed as a serializable argument.
 * The dialog is shown through the parent fragment manager of the list fragment that the adapter
 * holds as its listener.
 */
package app.course.actions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.Course;

public final class DetailsDialogClickListener implements View.OnClickListener {

  public final CourseListAdapter adapter;
  public final Course course;

  public DetailsDialogClickListener(final CourseListAdapter adapter, final Course course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(final View view) {
    // adapter.listener must be a BaseCourseListFragment, or this cast throws ClassCastException.
    final Fragment fragment = (BaseCourseListFragment) adapter.listener;
    final Bundle args = new Bundle();
    args.putSerializable("extra_course", course);
    final CourseDetailsDialog dialog = new CourseDetailsDialog();
    dialog.setArguments(args);
    dialog.show(fragment.getParentFragmentManager(), "DetailsCourseDialog");
  }
}
