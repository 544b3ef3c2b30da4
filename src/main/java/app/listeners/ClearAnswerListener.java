package app.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import app.model.ConnectQuestion;

public final class ClearAnswerListener implements DialogInterface.OnClickListener {
	public final TextView textView;
	public final ConnectQuestion answers;

	public ClearAnswerListener(final TextView view,
			final ConnectQuestion ans) {
		this.textView = view;
		this.answers = ans;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		textView.setText("");
		// The text view's Integer tag is the row index into selectedIndexes, and -1 marks that no match is
		// chosen.
		this.answers.selectedIndexes
				.set((Integer) textView.getTag(), -1);
	}
}
