/*
 * Handles the result of a paid course extension for ExpiredCoursesFragment. On code 11 it removes
 * the selected course from the list, extends and marks it, and posts it as a sticky
 * CourseActivationEvent. It then opens a PaymentDialog with the chosen period's price and days.
 * Codes 10 and others only choose a message, and every non-null result ends with a toast and
 * clears deactivationResult.
 */
package app.course.actions;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;

import app.course.extend.CourseActivationEvent;
import app.course.extend.CoursePaymentResponse;
import app.payment.PaymentDialog;

/**
 * Result of extending payment for paid courses
 */
public final class ExtendPaymentResultObserver implements Observer<CoursePaymentResponse> {
  public final ExpiredCoursesFragment fragment;

  public ExtendPaymentResultObserver(final ExpiredCoursesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(@Nullable final CoursePaymentResponse data) {
    if (data == null) return;

    final String message;
    switch (data.code) {
      case 11: {
        message = fragment.getString(R.string.course_extend_success);
        // The position is taken before removal so the adapter can be told which row went away.
        final int position = fragment.courses.indexOf(fragment.selectedCourse);

        fragment.courses.remove(position);
        fragment.adapter.notifyItemRemoved(position);

        fragment.selectedCourse.extend();
        fragment.selectedCourse.extended = true;
        // Posted sticky so a list page registering later, such as
        // CourseHistoryFragment.addExtendedCourse, still receives it and puts the course on top.
        EventBus.getDefault().postSticky(new CourseActivationEvent(fragment.selectedCourse));

        final String userMessage = fragment.getString(R.string.courses_extend_pay_now_message);
        final boolean paymentAllowed = data.paymentAllowed == 1;
        final String CASE = "produzavanje kursa";
        // The price string must be a whole number, or parseInt throws NumberFormatException.
        final int price = Integer.parseInt(fragment.viewModel.price.getPrice());
        final int days = fragment.viewModel.price.getDays();
        final Bundle args = new Bundle();
        args.putString("message_extra", userMessage);
        args.putBoolean("payment_allowed_extra", paymentAllowed);
        args.putString("name_extra", CASE);
        args.putInt("price_extra", price);
        args.putInt("price_days", days);
        final PaymentDialog dialog = new PaymentDialog();
        dialog.setArguments(args);
        dialog.show(fragment.getParentFragmentManager(), "ListingPaymentDialog");

        break;
      }
      case 10:
        message = fragment.getString(R.string.course_extend_error_second_time);
        break;
      default:
        message = fragment.getString(R.string.error_unknown);
    }

    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
    fragment.viewModel.deactivationResult.setValue(null);
  }
}
