/*
 * On the pay button, sends a paid extension request with the course history id, the selected
 * period's ordinal and the course title, then closes the dialog. The reply is handled later by a
 * CourseHistoryCallback bound to the view model.
 */
package app.course.actions;

import android.view.View;

import app.course.extend.CourseActivationViewModel;
import app.course.extend.CourseHistoryCallback;
import app.course.extend.ExtendPaymentData;
import app.model.Course;

/**
 * On pay button clicked
 */
public final class PayExtendClickListener implements View.OnClickListener {
  public final ExtendCourseDialog dialog;

  public PayExtendClickListener(final ExtendCourseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View view) {
    final CourseActivationViewModel viewModel = dialog.viewModel;
    // The chosen period is kept in viewModel.price, where ExtendPaymentResultObserver later reads
    // the price and days for the payment dialog.
    final ExtendPaymentData.Price period = viewModel.price = dialog.selectedPeriod;
    final Course course = dialog.course;
    final int courseHistoryId = course.courseHistoryId;
    final String name = course.title;
    final int ordinal = period.getOrdinal();
    viewModel.repository.getWebApi().extendCoursePay("ProduzenjeKursevaServis.produziKurs", "", viewModel.repository.getWebPreferencesKey(), 1, courseHistoryId, ordinal, name)
            .enqueue(new CourseHistoryCallback(viewModel));
    dialog.dismiss();
  }
}
