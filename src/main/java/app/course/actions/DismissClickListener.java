/*
 * Dismisses the ExtendCourseDialog it was built with whenever the view it is set on is clicked.
 */
package app.course.actions;

import android.view.View;

/**
 * Dismiss listener on dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
  public final ExtendCourseDialog dialog;

  public DismissClickListener(final ExtendCourseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View view) {
    dialog.dismiss();
  }
}
