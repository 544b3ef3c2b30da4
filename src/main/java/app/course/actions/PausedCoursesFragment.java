/*
 * Shows paused courses and reactivates one that the user picks through a date dialog. A
 * CourseHolder event opens the dialog. ActivationCallbacks runs an ActivateCourseLoader, shows
 * progress while it works, turns the server code into a toast, and on success drops the course
 * from the shared list and adapter. A sticky CourseDialogArgs event adds a newly paused course at
 * the top.
 */
package app.course.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;


import app.api.ApiResult;
import app.api.ResultLoader;
import app.course.extend.ActivateCourseLoader;
import app.course.extend.ActivateCourseResponse;
import app.course.extend.CourseDeactivatedEvent;
import app.course.extend.CourseDialogArgs;
import app.course.extend.CourseHolder;
import app.model.Course;
import com.selmetec.itacademy.R;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;

import retrofit2.Response;

public class PausedCoursesFragment extends BaseCourseListFragment {
  public static final int DEFAULT_CODE = 0;

  @Subscribe
  public void onActivateClick(CourseHolder holder) {
    final Course course = holder.course;

    // Postaviti date picker:
    Calendar today = Calendar.getInstance(); // today's date
    LayoutInflater inflater = LayoutInflater.from(requireContext());
    final View dialogView =
        inflater.inflate(R.layout.date_picker_course_activation, null);

    DatePicker picker = dialogView.findViewById(R.id.activation_date_picker);
    // The picker allows dates from now up to one year ahead; after the roll, today holds that
    // upper bound, and that calendar is what the confirm listener receives.
    picker.setMinDate(today.getTimeInMillis());
    today.roll(Calendar.YEAR, 1);
    picker.setMaxDate(today.getTimeInMillis());

    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

    builder.setTitle(course.title);
    builder.setView(dialogView);

    builder.setPositiveButton(R.string.course_options_activate, new DatePickerConfirmListener(this, today, picker, course));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  /**
   * Links the loader to this fragment's views; course is the entry to remove on success, and
   * notifyOnSuccess decides whether other subscribers are told.
   */
  public class ActivationCallbacks extends ResultLoader.ResultCallback {
    public Course course;
    public boolean notifyOnSuccess;

    public ActivationCallbacks(Course course, boolean notifyOnSuccess) {
      this.course = course;
      this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public void showError(String message) {
      Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Loader<Response<ApiResult<ActivateCourseResponse>>> onCreateLoader(int id, Bundle args) {
      // Expects args to carry extra_course_history_id and extra_date; the progress bar stays
      // visible until onLoadFinished hides it.
      progressBar.setVisibility(View.VISIBLE);
      return new ActivateCourseLoader(requireContext(),
          args.getInt("extra_course_history_id"),
          args.getString("extra_date"));
    }

    @Override
    public void onSuccess(Object response) {
      String message;

      final int code = ((ActivateCourseResponse) response).code;

      // Code 11 is success, 12 shows the course_activate_error_24h message, and any other code
      // shows the generic unknown error.
      switch (code) {
        case 11:
          message = getString(R.string.course_activate_success);

          int position = courses.indexOf(course);
          courses.remove(position);
          adapter.notifyItemRemoved(position);

          // Only when requested is the course flagged read and activated and posted as a sticky
          // event, so a subscriber that registers later still receives it.
          if (notifyOnSuccess) {
            course.markAsRead();
            course.activated = true;
            EventBus.getDefault().postSticky(new CourseDeactivatedEvent(this.course));
          }
          break;

        case 12:
          message = getString(R.string.course_activate_error_24h);
          break;

        default:
          message = getString(R.string.error_unknown);
          break;
      }

      Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadFinished(Loader loader, Response response) {
      super.onLoadFinished(loader, response);
      progressBar.setVisibility(View.GONE);
      // Destroying the loader lets a later activation with the same id create a fresh loader
      // instead of redelivering this result.
      LoaderManager.getInstance(PausedCoursesFragment.this).destroyLoader(loader.getId());
    }
  }

  @Subscribe(sticky = true)
  public void addPausedCourse(CourseDialogArgs args) {
    courses.add(0, args.course);
    // Sticky delivery can arrive before the adapter is created, so the list is updated even when
    // there is no adapter to notify.
    if (adapter != null) {
      adapter.notifyItemInserted(0);
    }
    // Removing the sticky event keeps the same course from being inserted again on the next
    // registration.
    EventBus.getDefault().removeStickyEvent(args);
  }
}
