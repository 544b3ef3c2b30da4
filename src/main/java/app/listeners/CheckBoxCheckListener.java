package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.MultipleChoiceQuestion;

public final class CheckBoxCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	public final MultipleChoiceQuestion answers;

	public CheckBoxCheckListener(final MultipleChoiceQuestion ans) {
		this.answers = ans;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (buttonView instanceof CheckBox) {
			// The tag must be an Integer within the bounds of selected, or the cast or the set
			// throws.
			final int index = (Integer) buttonView.getTag();
			this.answers.selected.set(index, isChecked);
		}
	}
}
