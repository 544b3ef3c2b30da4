/*
 * Opens playback for a tapped archive entry. It shows the fragment's progress bar and reuses or
 * starts a video lookup held in the CourseDetailsViewModel. It then attaches an
 * ArchiveVideoObserver, which hides the bar and plays the result when it arrives.
 */
package app.coursedetails.tabs;

import android.view.View;
import android.widget.AdapterView;

import app.model.UserProfile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/** Handles the tap event on the course's [live session] archive list item */
public final class ArchiveItemClickListener implements AdapterView.OnItemClickListener
{
	public final CourseArchiveFragment fragment;
	public ArchiveItemClickListener(final CourseArchiveFragment f) { fragment = f; }

	@Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final CourseArchiveFragment that = fragment;
		final Object item = parent.getItemAtPosition(position);
		if(item instanceof UserProfile) {
			final UserProfile archive = (UserProfile) item;
			that.progressBar.setVisibility(View.VISIBLE);
			final CourseDetailsViewModel viewModel = new ViewModelProvider(that).get(CourseDetailsViewModel.class);
			// A new lookup starts only when none exists yet or a different entry was tapped;
			// tapping the same entry again reuses the earlier result holder.
			if(viewModel.archiveVideo == null || !archive.equals(viewModel.archive)) {
				viewModel.archive = archive;
				viewModel.archiveVideo = new MutableLiveData<>();
				viewModel.new ArchiveVideoLoader().execute(archive);
			}
			// Removing earlier observers keeps repeated taps from stacking observers, each of
			// which would react to the same result.
			viewModel.archiveVideo.removeObservers(that);
			viewModel.archiveVideo.observe(that, new ArchiveVideoObserver(that, archive));
		}
  }
}
