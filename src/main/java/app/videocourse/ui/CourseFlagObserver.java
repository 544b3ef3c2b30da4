package app.videocourse.ui;

import androidx.lifecycle.Observer;

import com.selmetec.dls.features.videocourse.VideoCourseActivity;

/**
 * Stores the fullscreen state in {@link VideoCourseActivity} and applies it.
 */
public final class CourseFlagObserver implements Observer {
	public final VideoCourseActivity activity;

	@Override
	public final void onChanged(Object input) {
		Boolean isFullscreen = (Boolean) input;
		// The flag is stored before updateLayout runs, so that call sees the new value.
		activity.isFullscreen = isFullscreen;
		activity.updateLayout();
	}

	public CourseFlagObserver(VideoCourseActivity activity) {
		this.activity = activity;
	}
}
