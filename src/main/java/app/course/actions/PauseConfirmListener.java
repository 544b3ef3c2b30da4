/*
 * When the pause confirmation is accepted, starts loader 0 of CourseHistoryFragment with the
 * course history id in a bundle. Its HistoryLoaderCallbacks sends the pause request and handles
 * the reply.
 */
package app.course.actions;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import app.model.Course;

public final class PauseConfirmListener implements DialogInterface.OnClickListener {
  public final CourseHistoryFragment fragment;
  public final Course course;

  public PauseConfirmListener(final CourseHistoryFragment fragment, final Course course) {
    this.fragment = fragment;
    this.course = course;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    final Bundle args = new Bundle();
    args.putInt("extra_course_history_id", course.courseHistoryId);

    LoaderManager.getInstance(fragment).initLoader(0, args, fragment.new HistoryLoaderCallbacks(course));
  }
}
