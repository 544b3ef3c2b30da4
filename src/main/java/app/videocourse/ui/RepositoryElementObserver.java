/*
 * Opens a material, passed as a Parcelable under "arg_repository_element", by replacing the
 * activity's fragment container with a new player; the commit runs later, not within this call.
 */
package app.videocourse.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.model.material.Material;
import com.selmetec.dls.features.videocourse.VideoCourseActivity;
import com.selmetec.itacademy.R;

/**
 * Shows the given repository element in a new {@link VideoPlayerFragment}.
 */
public final class RepositoryElementObserver implements Observer {
	public final VideoCourseActivity activity;

	@Override
	public final void onChanged(Object input) {
		// Only Material values are accepted; any other type fails this cast.
		Material element = (Material) input;
		androidx.fragment.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putParcelable("arg_repository_element", element);
		Fragment fragment = new VideoPlayerFragment();
		fragment.setArguments(bundle);
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
	}

	public RepositoryElementObserver(VideoCourseActivity activity) {
		this.activity = activity;
	}
}
