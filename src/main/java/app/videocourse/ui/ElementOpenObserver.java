/*
 * Replaces the activity's fragment container with a player for one progress element, passed as a
 * Serializable under "arg_element"; replace drops whatever fragment the container held, and commit
 * schedules the change rather than running it at once.
 */
package app.videocourse.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.model.ProgressRecord;
import com.selmetec.dls.features.videocourse.VideoCourseActivity;
import com.selmetec.itacademy.R;

/**
 * Shows the given {@link ProgressRecord} element in a new {@link VideoPlayerFragment} inside
 * {@link VideoCourseActivity}.
 */
public final class ElementOpenObserver implements Observer {
	public final VideoCourseActivity activity;

	@Override
	public final void onChanged(Object input) {
		// Any value that is not a ProgressRecord fails this cast.
		ProgressRecord element = (ProgressRecord) input;
		androidx.fragment.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putSerializable("arg_element", element);
		Fragment fragment = new VideoPlayerFragment();
		fragment.setArguments(bundle);
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
	}

	public ElementOpenObserver(VideoCourseActivity activity) {
		this.activity = activity;
	}
}
