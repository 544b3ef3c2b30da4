/*
 * Applies a loaded archive list to the fragment. It hides the progress bar, replaces the course's
 * archive entries with the list, refreshes the adapter and updates the empty notice.
 */
package app.coursedetails.tabs;

import android.view.View;

import app.model.UserProfile;

import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

import java.util.List;

/** Handles the received [live session] archive list [request] event */
public final class ArchiveListObserver implements Observer
{
	public final CourseArchiveFragment fragment;
	public ArchiveListObserver(final CourseArchiveFragment f) { fragment = f; }

	@Override
	public final void onChanged(final Object output) {
		final CourseArchiveFragment that = fragment;
		// The output is the value posted by ArchiveListLoader; a null or empty list leaves the
		// current entries and the notice as they were.
		final List<UserProfile> modelList = (List<UserProfile>) output;
		that.progressBar.setVisibility(View.GONE);
		if (modelList != null && modelList.size() > 0) {
			that.course.archives.clear();
			that.course.archives.addAll(modelList);
			that.adapter.notifyDataSetChanged();
			// View work is skipped once the host activity is gone or finishing.
			if (that.getActivity() != null && !that.getActivity().isFinishing()) {
				final View thatView = that.getView();
				// The notice is updated only while the view is set.
				if(thatView != null) {
					// The notice follows the list just filled, so after a non-empty result it is
					// hidden.
					thatView.findViewById(R.id.txtLiveClassArchiveListCourseEmptyNotice)
							.setVisibility(that.course.archives.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
}
