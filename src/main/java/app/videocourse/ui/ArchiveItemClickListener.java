package app.videocourse.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.UserProfile;

/**
 * Called when user wishes to open a live class that is already archived.
 */
public final class ArchiveItemClickListener implements AdapterView.OnItemClickListener {
	public final CourseArchiveFragment fragment;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not UserProfile are ignored. Each click starts a new archive video task
		// for that row.
		if (item instanceof UserProfile) {
			fragment.new ArchiveVideoTask().execute((UserProfile) item);
		}
	}

	public ArchiveItemClickListener(CourseArchiveFragment fragment) {
		this.fragment = fragment;
	}
}
