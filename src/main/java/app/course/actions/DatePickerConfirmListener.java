/*
 * On confirm, copies the picked date into the calendar and formats it as yyyy-MM-dd. It then
 * starts loader 0 in PausedCoursesFragment with the course history id, that date, and whether the
 * date is today.
 */
package app.course.actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.loader.app.LoaderManager;

import java.util.Calendar;
import java.util.Date;

import app.api.DateFormatter;
import app.model.Course;

public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {

  public final PausedCoursesFragment fragment;
  public final Calendar calendar;
  public final DatePicker datePicker;
  public final Course course;

  public DatePickerConfirmListener(final PausedCoursesFragment fragment, final Calendar calendar, final DatePicker datePicker, final Course course) {
    this.fragment = fragment;
    this.calendar = calendar;
    this.datePicker = datePicker;
    this.course = course;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    // Only year, month and day are set, so the calendar keeps its earlier time of day. The
    // yyyy-MM-dd string drops the time anyway.
    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    final String date = DateFormatter.format("yyyy-MM-dd", calendar.getTimeInMillis());

    final String today = DateFormatter.format("yyyy-MM-dd", new Date().getTime());
    // Comparing the formatted strings compares calendar days only. Picking today gives fullDay
    // true, and any other day gives false.
    final boolean fullDay = today.equals(date);

    final Bundle args = new Bundle();
    args.putInt("extra_course_history_id", course.courseHistoryId);
    args.putString("extra_date", date);
    LoaderManager.getInstance(fragment).initLoader(0, args, fragment.new ActivationCallbacks(course, fullDay));
  }
}
