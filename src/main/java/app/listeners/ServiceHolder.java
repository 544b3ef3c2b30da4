/*
 * Holds a QuestionForm as a GapTextView gap listener and adds no methods.
 */
package app.listeners;

import app.model.QuestionForm;
import app.test.gap.GapTextView;

public final class ServiceHolder implements GapTextView.GapListener {
	public final QuestionForm source;

	public ServiceHolder(QuestionForm source) {
		this.source = source;
	}
}
