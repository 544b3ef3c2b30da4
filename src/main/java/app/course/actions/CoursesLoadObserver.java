/*
 * When a course load is signalled, refills the app's course store from ActiveCoursesTask's active
 * and inactive lists. It then sorts the courses into four groups and builds the activity's pager
 * and tabs from them. Active courses go to the common, exams or paused group, and inactive ones go
 * to the other group. The observed value is ignored, because the call itself is the signal.
 */
package app.course.actions;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.selmetec.dls.ui.courselist.CoursesActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import app.elearning.task.ActiveCoursesTask;
import app.model.Course;

public final class CoursesLoadObserver implements Observer<Void> {
  public final CoursesActivity activity;

  public CoursesLoadObserver(final CoursesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(@Nullable final Void ignored) {
    // The progress bar is hidden first so it does not stay visible when the method returns early.
    activity.progressBar.setVisibility(View.GONE);
    if (activity.app.getData() == null) return;
    // Clearing first keeps repeated notifications from appending duplicates. Active courses are
    // added before inactive ones.
    activity.app.getData().courseStore.courses.clear();
    activity.app.getData().courseStore.courses.addAll(ActiveCoursesTask.activeCourses);
    activity.app.getData().courseStore.courses.addAll(ActiveCoursesTask.inactiveCourses);

    // The store is refreshed even while the activity is finishing, but no views are touched in
    // that case.
    if (activity.isFinishing()) return;

    activity.courses = activity.app.getData().courseStore.courses;
    final int allCourses = activity.courses.size();
    // An empty list shows the empty message, yet the pager and tabs are still built, with four
    // empty groups.
    if (allCourses == 0) {
      activity.emptyMessageView.setVisibility(View.VISIBLE);
    }

    final List<Course> common = new ArrayList<>(allCourses);
    final List<Course> exams = new ArrayList<>(allCourses);
    final List<Course> paused = new ArrayList<>(allCourses);
    final List<Course> other = new ArrayList<>(allCourses);

    for (final Course course : activity.courses) {
      if (course.active) {
        // A course test (full or single) wins over paused, so a paused course with a test goes to the
        // exams page.
        if (course.courseTest || course.test)
          exams.add(course);
        else if (!course.isPaused())
          common.add(course);
        else
          paused.add(course);
      } else {
        other.add(course);
      }
    }

    final String[] titles = {
            activity.getString(R.string.course_list_active_title),
            activity.getString(R.string.course_list_tests_title),
            activity.getString(R.string.course_list_paused_title),
            activity.getString(R.string.course_list_other_title)
    };

    // For example, with only paused and other courses, nonEmptyTitles holds those two titles,
    // while titles keeps all four for the pager adapter.
    final List<String> nonEmptyTitles = new ArrayList<>(4);
    if (!common.isEmpty()) nonEmptyTitles.add(titles[0]);
    if (!exams.isEmpty()) nonEmptyTitles.add(titles[1]);
    if (!paused.isEmpty()) nonEmptyTitles.add(titles[2]);
    if (!other.isEmpty()) nonEmptyTitles.add(titles[3]);

    activity.viewPager.setAdapter(new CoursePagerAdapter(activity.getSupportFragmentManager(), titles, nonEmptyTitles,
            common, exams, paused, other));

    //Sets divider between tabs
    final LinearLayout layout = (LinearLayout) activity.tabLayout.getChildAt(0);
    layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

    final GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.GRAY);
    drawable.setSize(1, 1);

    layout.setDividerPadding(10);
    layout.setDividerDrawable(drawable);

    // Called after the adapter is set, so the tabs are created from that adapter's pages.
    activity.tabLayout.setupWithViewPager(activity.viewPager);
  }
}
