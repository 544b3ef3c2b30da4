/*
 * Fill-in-the-blank question that keeps per-blank data in parallel lists: id, label, slot and
 * typed answer, plus blank labels, correct answers and correctness flags read by index. Only
 * blanks with a positive slot take input. isAnswered and render both look only at those blanks.
 * render emits a URI-encoded text entry for each of them, joined by defaultCoord. The per-index
 * readers classify a blank by its blank label and correct flag.
 */
package app.model;

import app.util.LayoutUtils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class FillInQuestion extends Question {

	public List<Integer> blankIds = new ArrayList<Integer>();
	public List<Integer> slots = new ArrayList<Integer>();
	public List<String> userAnswers = new ArrayList<String>();
	public List<String> labels = new ArrayList<String>();
	public List<String> blankLabels = new ArrayList<String>();
	public List<String> correctAnswers = new ArrayList<String>();
	public List<Boolean> correctFlags = new ArrayList<Boolean>();

	/**
	 * Appends to four lists together, so index i names one blank across them. The answer starts as
	 * an empty string, not null.
	 */
	public void addBlank(int id, String label, int slot) {
		blankIds.add(id);
		labels.add(label);
		slots.add(slot);
		userAnswers.add("");
	}

	@Override
	public boolean isAnswered() {
		for (int i = 0; i < labels.size(); i++) {
			// Blanks with slot 0 or below need no answer and are skipped.
			if (slots.get(i) > 0) {
				String answer = userAnswers.get(i);
				if (answer == null || answer.length() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String render(String defaultCoord) {
		String[] keys = new String[blankIds.size()];
		for (int i = 0; i < keys.length; i++) {
			Integer key = blankIds.get(i);
			keys[i] = LayoutUtils.newBuilder("text").append(key).toString();
		}
		String[] values = new String[blankIds.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = userAnswers.get(i);
		}
		String str = "";
		if (keys.length > 0 && values.length > 0 && keys.length == values.length) {
			for (int i = 0; i < keys.length; i++) {
				// A blank without a positive slot is left out entirely, including its key.
				if (slots.get(i) > 0) {
					str = LayoutUtils.closeWithString(LayoutUtils.newBuilderAppending(str, "data[params][data]["), keys[i], "]=");
					if (values[i] != null) {
						// Uri.encode escapes the typed text, so characters such as & or = in an
						// answer cannot split the form string.
						str = LayoutUtils.newBuilder(str).append(Uri.encode(values[i])).toString();
					}
					if (i + 1 < keys.length) {
						str += defaultCoord;
					}
				}
			}
		}
		return str;
	}

	public String getCorrectAnswer(int i) {
		return correctAnswers.get(i);
	}

	public String getBlankLabel(int i) {
		return blankLabels.get(i);
	}

	public String getUserAnswer(int i) {
		return userAnswers.get(i);
	}

	public boolean isCorrect(int i) {
		// A blank with an empty blank label is neither correct nor wrong. isEmpty reports exactly
		// that case.
		return (blankLabels.get(i).length() > 0 && correctFlags.get(i));
	}

	public boolean isWrong(int i) {
		return (blankLabels.get(i).length() > 0 && !correctFlags.get(i));
	}

	public boolean isEmpty(int i) {
		return blankLabels.get(i).length() == 0;
	}
}
