/*
 * Keeps only one radio button checked among the fragment's radioLayout children and records the
 * checked button's Integer tag as the question's selectedIndex.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.model.RadioQuestion;

public final class RadioGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final TestExecutionFragment fragment;
	public final RadioQuestion session;

	public RadioGroupCheckListener(final TestExecutionFragment frgmt,
			final RadioQuestion ses) {
		this.fragment = frgmt;
		this.session = ses;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton checkBox,
			boolean isChecked) {
		// Only a check acts here. Unchecks made below that reach this listener arrive with false,
		// so they change nothing.
		if (isChecked) {
			for (int i = 0; i < fragment.radioLayout.getChildCount(); i++) {
				final View rButton = fragment.radioLayout.getChildAt(i);
				if ((rButton != checkBox)
						&& (rButton instanceof RadioButton))
					((RadioButton) rButton).setChecked(false);
			}
			// The button's tag must be an Integer, or this cast throws.
			this.session.selectedIndex = (Integer) checkBox.getTag();
		}
	}
}
