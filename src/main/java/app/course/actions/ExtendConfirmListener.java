/*
 * When the dialog button is pressed, sends a course extension request for the dialog's course
 * through the view model's web API. The result goes to a CourseDetailCallback bound to that view
 * model.
 */
package app.course.actions;

import android.content.DialogInterface;

import app.course.extend.CourseActivationViewModel;
import app.course.extend.CourseDetailCallback;

/**
 * On course extension clicked
 */
public final class ExtendConfirmListener implements DialogInterface.OnClickListener {
  public final ExtendCourseDialog dialog;

  public ExtendConfirmListener(final ExtendCourseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    final CourseActivationViewModel viewModel = dialog.viewModel;
    final int courseHistoryId = dialog.course.courseHistoryId;
    // The call is enqueued, so onClick returns at once and the outcome arrives later through the
    // callback.
    viewModel.repository.getWebApi().extendCourse("ProduzenjeKursevaServis.produziKurs", "", viewModel.repository.getWebPreferencesKey(), 1, courseHistoryId)
            .enqueue(new CourseDetailCallback(viewModel));
  }
}
