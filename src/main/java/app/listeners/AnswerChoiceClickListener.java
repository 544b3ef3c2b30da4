/*
 * Lets the user pick the matching text for one row of a connect question. A tap on the row's text
 * view builds a list from every right-hand text of the question and shows it in a dialog.
 * AnswerSelectListener handles a pick, and the negative button clears the row through
 * ClearAnswerListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import app.model.ConnectQuestion;

public final class AnswerChoiceClickListener implements View.OnClickListener {
	public final TestExecutionFragment fragment;
	public final ConnectQuestion answers;
	public final TextView textView;

	public AnswerChoiceClickListener(final TestExecutionFragment frgmt,
			final ConnectQuestion ans, final TextView view) {
		this.fragment = frgmt;
		this.answers = ans;
		this.textView = view;
	}

	@Override
	public final void onClick(View v) {

		// There is one choice per label, so dialog position i is getRightText(i). The same array
		// goes to the select listener, so a tapped position maps back to its text.
		int itemCount = answers.labels.size();
		final String[] choices = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
			choices[i] = this.answers.getRightText(i);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
		builder.setTitle(fragment.getString(R.string.test_select_answer));
		builder.setAdapter(
				fragment.new FillOptionsAdapter(choices, answers.isLocked()),
				new AnswerSelectListener(fragment, textView, choices, answers));
		builder.setNegativeButton(fragment.getString(R.string.clear), new ClearAnswerListener(
				textView, answers));
		builder.show();
	}
}
