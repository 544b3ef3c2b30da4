/*
 * Keeps a course list page in step with EventBus events and runs the pause flow for a course.
 * Sticky activation and deactivation events insert their course at the top of the list, then
 * remove the event. A CourseRemovalEvent opens a confirmation dialog, and its positive button runs
 * PauseConfirmListener. That listener starts a loader whose HistoryLoaderCallbacks sends the pause
 * request and turns the response code into a toast.
 */
package app.course.actions;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.course.extend.CourseActivationEvent;
import app.course.extend.CourseDeactivatedEvent;
import app.course.extend.CourseDialogArgs;
import app.course.extend.CourseRemovalEvent;
import app.course.extend.PauseCourseLoader;
import app.course.extend.PauseCourseResponse;
import app.model.Course;
import retrofit2.Response;

public class CourseHistoryFragment extends BaseCourseListFragment {
  public static final int PAGE_INDEX = 0;

  @Subscribe(sticky = true)
  public void addActivCourse(final CourseDeactivatedEvent event) {
    // Index 0 puts the course first. The null check lets this sticky event arrive before the
    // adapter exists, and the list is still updated.
    courses.add(0, event.course);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    // Removing the sticky event stops it from being delivered again on a later registration, which
    // would insert the course a second time.
    EventBus.getDefault().removeStickyEvent(event);
  }

  /**
   * Shows confirmation dialog for pausing course.
   *
   * @param courseHolder course which contains course selected for pausing operation
   */
  @Subscribe
  public void onPauseClick(final CourseRemovalEvent courseHolder) {
    final Course course = courseHolder.course;
    final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    builder.setTitle(course.title);
    builder.setMessage(R.string.course_options_pause_message);
    builder.setPositiveButton(R.string.course_options_pause, new PauseConfirmListener(this, course));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  @Subscribe(sticky = true)
  public void addExtendedCourse(final CourseActivationEvent courseHolder) {
    courses.add(0, courseHolder.course);
    // The adapter must already be set when this event is delivered, since it is used without a
    // check.
    adapter.notifyItemInserted(0);
    EventBus.getDefault().removeStickyEvent(courseHolder);
  }

  /**
   * Loader callbacks for a single pause request. The course is kept so the success branch can find
   * it in the list and remove it.
   */
  public class HistoryLoaderCallbacks extends ResultLoader.ResultCallback {
    public Course course;

    public HistoryLoaderCallbacks(Course course) {
      this.course = course;
    }

    @Override
    public void showError(final String message) {
      Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Loader<Response<ApiResult<PauseCourseResponse>>> onCreateLoader(final int id, final Bundle args) {
      progressBar.setVisibility(View.VISIBLE);
      // Reads the id that PauseConfirmListener stores under the same key. The args bundle must not
      // be null.
      return new PauseCourseLoader(requireContext(), args.getInt("extra_course_history_id"));
    }

    @Override
    public void onLoadFinished(final Loader loader, final Response response) {
      super.onLoadFinished(loader, response);
      progressBar.setVisibility(View.GONE);
      // Destroying the loader frees id 0. The next initLoader call then starts a new request
      // instead of handing back this finished one.
      LoaderManager.getInstance(CourseHistoryFragment.this).destroyLoader(loader.getId());
    }

    @Override
    public void onSuccess(final Object o) {
      final String message;
      final PauseCourseResponse value = (PauseCourseResponse) o;

      // Only code 11 changes state: it removes the course, sets running to false and posts it
      // sticky as CourseDialogArgs. Codes 10, 20, 30 and 40 only choose a message, and any other
      // code shows the unknown error.
      switch (value.code) {
        case 11: {
          message = getString(R.string.course_pause_success);
          final int position = courses.indexOf(course);

          courses.remove(position);
          adapter.notifyItemRemoved(position);

          course.running = false;
          EventBus.getDefault().postSticky(new CourseDialogArgs(course));
          break;
        }
        case 10: {
          message = getString(R.string.course_pause_error_24h);
          break;
        }
        case 20: {
          //If user hasn't started course yet - it can not be paused
          message = getString(R.string.course_pause_error_not_started);
          break;
        }
        case 30:
        case 40: {
          message = getString(R.string.course_pause_error_last_day);
          break;
        }
        default:
          message = getString(R.string.error_unknown);
      }
      Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }
  }
}
