/*
 * Abstract base for test questions. It holds the shared fields plus media and lock checks.
 * Subclasses supply how they count as answered and how they render as form data.
 */
package app.model;

import java.io.Serializable;

public abstract class Question implements Serializable {

	public int id, order, points;
	public int state = 0;
	public String type, text, hint, image;
	public boolean hidden = false;
	public int answered;

	public boolean hasMedia() {
		// text must not be null here, or contains throws.
		return (text.contains("iframe") ||
				text.contains("audio controls"));
	}

	public boolean isLocked() {
		return (state == 1);
	}

	public abstract String render(String defaultCoord);

	public abstract boolean isAnswered();
}
