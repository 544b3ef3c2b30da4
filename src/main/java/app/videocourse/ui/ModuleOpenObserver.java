/*
 * Replaces the activity's fragment container with a player for a whole unit, passing the
 * Serializable unit under "arg_unit" and the module name under "arg_module_name".
 */
package app.videocourse.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.model.Section;
import com.selmetec.dls.features.videocourse.VideoCourseActivity;
import com.selmetec.itacademy.R;

/**
 * Shows the unit of a module in a new {@link VideoPlayerFragment} inside
 * {@link VideoCourseActivity}.
 */
public final class ModuleOpenObserver implements Observer {
	public final VideoCourseActivity activity;

	@Override
	public final void onChanged(Object input) {
		VideoCourseViewModel.MainVideoElement mainElement = (VideoCourseViewModel.MainVideoElement) input;
		// A null value opens nothing.
		if(mainElement != null) {
			androidx.fragment.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			Section unit = mainElement.unit;
			String moduleName = mainElement.moduleName;
			Bundle bundle = new Bundle();
			bundle.putSerializable("arg_unit", unit);
			bundle.putString("arg_module_name", moduleName);
			Fragment fragment = new VideoPlayerFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.fragment_container, fragment);
			// Commit only schedules the swap; the previous fragment in the container is removed
			// when it runs.
			transaction.commit();
		}
	}

	public ModuleOpenObserver(VideoCourseActivity activity) {
		this.activity = activity;
	}
}
