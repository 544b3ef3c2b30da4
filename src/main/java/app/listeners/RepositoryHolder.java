/*
 * Holds a FillInQuestion as a TextTestItemView answer listener and adds no methods.
 */
package app.listeners;

import app.model.FillInQuestion;
import app.test.gap.TextTestItemView;

public final class RepositoryHolder implements TextTestItemView.AnswerListener {
	public final FillInQuestion source;

	public RepositoryHolder(FillInQuestion source) {
		this.source = source;
	}
}
