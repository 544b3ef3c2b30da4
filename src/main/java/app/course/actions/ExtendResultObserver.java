/*
 * Handles the result of a course extension for ExpiredCoursesFragment. On code 11 it removes the
 * selected course from the list, extends and marks it, and posts it as a sticky
 * CourseActivationEvent. Other codes only choose a message, and each non-null result ends with a
 * toast and clears courseResult.
 */
package app.course.actions;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;

import app.course.extend.CourseActivationEvent;
import app.course.extend.CoursePaymentResponse;

/**
 * Result of extending payment
 */
public final class ExtendResultObserver implements Observer<CoursePaymentResponse> {
  public final ExpiredCoursesFragment fragment;

  public ExtendResultObserver(final ExpiredCoursesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(@Nullable final CoursePaymentResponse data) {
    if (data == null) return;

    final String message;
    switch (data.code) {
      // Unlike ExtendPaymentResultObserver, success here opens no payment dialog.
      case 11:
        message = fragment.getString(R.string.course_extend_success);
        final int position = fragment.courses.indexOf(fragment.selectedCourse);

        fragment.courses.remove(position);
        fragment.adapter.notifyItemRemoved(position);

        fragment.selectedCourse.extend();
        fragment.selectedCourse.extended = true;
        EventBus.getDefault().postSticky(new CourseActivationEvent(fragment.selectedCourse));
        break;
      case 10:
        message = fragment.getString(R.string.course_extend_error_second_time);
        break;
      default:
        message = fragment.getString(R.string.error_unknown);
    }

    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
    // After this reset, an observer receiving null returns at its first check, so the same result
    // is not handled twice.
    fragment.viewModel.courseResult.setValue(null);
  }
}
