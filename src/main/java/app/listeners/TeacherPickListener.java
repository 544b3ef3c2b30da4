/*
 * Returns the tapped teacher, a Tag item, to the caller under the "teacher" extra, then closes.
 * Taps on other item types do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Tag;

import com.selmetec.dls.ui.TeacherSelectionActivity;

public final class TeacherPickListener implements
		AdapterView.OnItemClickListener {
	public final TeacherSelectionActivity activity;

	public TeacherPickListener(TeacherSelectionActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			View view, final int position, long id) {
		final Object item = adapterView.getItemAtPosition(position);
		if (item instanceof Tag) {
			Tag teacher = (Tag) item;
			Intent data = new Intent();
			data.putExtra("teacher", teacher);
			// Result code 230 is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
			this.activity.setResult(230, data);
			this.activity.finish();
		}
	}
}
