/*
 * Turns a fetched live-session record into playback. It hides the progress bar and picks the video
 * sources from the record. It then either shows a not-available toast or starts VideoActivity with
 * the sources, the tapped entry's name and role, and the record's name.
 */
package app.coursedetails.tabs;

import android.view.View;
import android.widget.Toast;

import app.model.Topic;
import app.model.UserProfile;

import app.video.playback.VideoParams;

import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/** Handles the received live session video archive [request] event */
public final class ArchiveVideoObserver implements Observer
{
	public final CourseArchiveFragment fragment;
	/**
	 * The tapped entry; its name and role go into the playback parameters beside the fetched
	 * record's name.
	 */
	public final UserProfile archive;

	public ArchiveVideoObserver(final CourseArchiveFragment f, final UserProfile a) {
		fragment = f;
		archive = a;
	}

	@Override
	public final void onChanged(final Object output) {
		final CourseArchiveFragment that = fragment;
		final UserProfile item = archive;
		final Topic model = (Topic) output;
		that.progressBar.setVisibility(View.GONE);
		// A null result only hides the bar, with no toast.
		if(model != null) {
			final ArrayList<String> videoList = new ArrayList<>();
			List<String> sourceList;
			// Tags take priority and relatedIds are used only when tags is empty; the two are
			// never merged. For example, two tags and three related ids give a list of two.
			if(model.tags.size() > 0) {
				sourceList = model.tags;
				videoList.addAll(sourceList);
			}
			else if(model.relatedIds.size() > 0) {
				sourceList = model.relatedIds;
				videoList.addAll(sourceList);
			}
			// The progress bar is already hidden above, so it stays hidden even when getActivity() is null
			// or finishing and nothing else is shown.
			if(that.getActivity() != null && !that.getActivity().isFinishing()) {
				if(videoList.isEmpty()) {
					Toast.makeText(that.requireContext(), that.getString(R.string.live_session_archive_video_not_available), Toast.LENGTH_SHORT).show();
				}
				else {
					VideoActivity.start(that.requireContext(),
										new VideoParams(	videoList,
												item.name,
												model.name,
												item.role));
				}
			}
		}
	}
}
