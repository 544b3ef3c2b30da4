/*
 * Handles a pick in the connect-question dialog: it shows the chosen text on the row, passing the
 * question's locked flag, and stores the pick.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import app.model.ConnectQuestion;

public final class AnswerSelectListener implements DialogInterface.OnClickListener {
	public final TestExecutionFragment fragment;
	public final TextView textView;
	public final String[] choices;
	public final ConnectQuestion answers;

	public AnswerSelectListener(final TestExecutionFragment frgmt,
			final TextView view, final String[] choices,
			final ConnectQuestion ans) {
		this.fragment = frgmt;
		this.textView = view;
		this.choices = choices;
		this.answers = ans;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		fragment.setProperText2(textView, choices[which],
				this.answers.isLocked(), "");
		// The text view's Integer tag names the row. Picking the third choice stores 2 at that row
		// of selectedIndexes.
		this.answers.selectedIndexes
				.set((Integer) textView.getTag(), which);
	}
}
